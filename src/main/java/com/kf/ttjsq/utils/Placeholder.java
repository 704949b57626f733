/*
 * Empty class with no fields or methods.
 */
package com.kf.ttjsq.utils;

public class Placeholder {

}
