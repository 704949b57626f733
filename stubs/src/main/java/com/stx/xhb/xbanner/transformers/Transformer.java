/*
 * Stand-in for XBanner (com.stx.xhb.xbanner.transformers.Transformer): the page-change effects that
 * XBanner.setPageTransformer takes. Default is the plain sideways slide.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
