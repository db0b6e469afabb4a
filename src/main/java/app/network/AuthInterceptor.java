package app.network;

import java.io.IOException;

import t.f0;
import t.h0;
import t.l0.h.f;
import t.z;

/**
 * Adds an Authorization header with the given value to every request passing through.
 */
public class AuthInterceptor implements z {
    public String authorization;

    public AuthInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public h0 a(z.a chain) throws IOException {

        f0.a builder = new f0.a(((f) chain).e_3);
        builder.a("Authorization", authorization);
        f0 build = builder.a();
        f realChain = (f) chain;
        // Forwards the rebuilt request down the same chain.
        return realChain.a(build, realChain.b, realChain.c);
    }
}
