package app.network;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import okio.ByteString;

/**
 * Shared static client; createService mutates global state and is not synchronized.
 */
public class RetrofitClient {
    public static Retrofit retrofit;
    public static Retrofit.Builder retrofitBuilder;
    public static OkHttpClient.b clientBuilder;

    static {
        clientBuilder = new OkHttpClient.b();
        retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .addConverterFactory(GsonConverterFactory.create());
        // Unauthenticated instance used until credentials are supplied.
        retrofit = retrofitBuilder.build();
    }

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        // Either credential empty returns a service on the current shared instance, which may
        // already carry a header from an earlier call.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // Credentials encoded as ISO-8859-1 bytes in Basic form, "user:pass" base64.
            String authToken = "Basic " + ByteString.a(username + ":" + password, StandardCharsets.ISO_8859_1).b();

            if (!TextUtils.isEmpty(authToken)) {
                AuthInterceptor authInterceptor = new AuthInterceptor(authToken);

                // AuthInterceptor does not override equals, so this check never matches a new
                // instance and interceptors accumulate on each call.
                if (!clientBuilder.e.contains(authInterceptor)) {
                    clientBuilder.e.add(authInterceptor);

                    retrofitBuilder.client(new OkHttpClient(clientBuilder));

                    retrofit = retrofitBuilder.build();
                }
            }

            return retrofit.create(serviceClass);
        }

        return retrofit.create(serviceClass);
    }
}
