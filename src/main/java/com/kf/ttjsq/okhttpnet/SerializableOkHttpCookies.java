/*
 * Makes an OkHttp Cookie storable with Java serialization. Both cookie fields are transient, so
 * writeObject writes the cookie's parts one by one, and readObject builds a new Cookie from them
 * into clientCookie. getCookie prefers that rebuilt cookie. After deserialization it therefore
 * returns clientCookie, while the final cookie field is left null; before that, it returns the
 * cookie that was wrapped.
 */
package com.kf.ttjsq.okhttpnet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Serializable wrapper around an OkHttp cookie.
 */
public class SerializableOkHttpCookies implements Serializable {

    private transient final Cookie cookie;
    private transient Cookie clientCookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match readObject's read order exactly: name, value, expiry, domain,
        // path, then the four booleans.
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent is read only to keep the stream in step; it is not given to the builder.
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // 包括子域名
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        // 包括路径
        builder = builder.path(path);
        // secure and httpOnly are only applied when true, since the builder calls take no
        // argument.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookie = builder.build();
    }
}
