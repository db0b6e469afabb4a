/*
 * OkHttp interceptor that puts one fixed Authorization header value on each outgoing request.
 */
package app.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class AuthInterceptor implements Interceptor {
    public String authorization;

    public AuthInterceptor(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Equality and hash depend only on the header value, which lets RetrofitClient recognise an
     * interceptor carrying the same credentials. A null authorization makes hashCode throw.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof AuthInterceptor && authorization.equals(((AuthInterceptor) other).authorization);
    }

    @Override
    public int hashCode() {
        return authorization.hashCode();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();
        // header replaces any Authorization value already on the request instead of adding a
        // second one.
        builder.header("Authorization", authorization);
        Request build = builder.build();
        return chain.proceed(build);
    }
}
