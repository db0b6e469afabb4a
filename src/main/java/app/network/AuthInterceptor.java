package app.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Interceptor;

/**
 * Adds an Authorization header with the given value to every request passing through.
 */
public class AuthInterceptor implements Interceptor {
    public String authorization;

    public AuthInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response a(Interceptor.a chain) throws IOException {

        Request.a builder = new Request.a(((RealInterceptorChain) chain).e_3);
        builder.a("Authorization", authorization);
        Request build = builder.a();
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // Forwards the rebuilt request down the same chain.
        return realChain.a(build, realChain.b, realChain.c);
    }
}
