/*
 * Keeps one process-wide Retrofit instance, plus the builders it came from, and creates service
 * proxies from it. The static block builds a first Retrofit with Gson conversion and no explicit
 * OkHttp client. createService adds HTTP Basic credentials by swapping a single AuthInterceptor
 * into the shared client builder. The client and Retrofit are rebuilt only when the credentials
 * differ, and every service comes from whichever Retrofit is current at the time.
 */
package app.network;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import okio.ByteString;

public class RetrofitClient {
    public static Retrofit retrofit;
    public static Retrofit.Builder retrofitBuilder;
    public static OkHttpClient.Builder clientBuilder;
    /** The application id the frames server knows this app by. */
    public static String applicationId = System.getProperty("frames.application_id", "YOUR_APP_ID");

    static {
        clientBuilder = new OkHttpClient.Builder();
        // The base URL comes from the frames.server system property when that is set. Retrofit
        // rejects a base URL whose path does not end in a slash.
        retrofitBuilder = new Retrofit.Builder()
            .baseUrl(System.getProperty("frames.server", "https://api.backend.example/"))
            .addConverterFactory(GsonConverterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // Credentials are joined as username:password, encoded as ISO-8859-1 and then Base64.
            // For username a and password b this gives Basic YTpi.
            String authToken = "Basic " + ByteString.encodeString(username + ":" + password, StandardCharsets.ISO_8859_1).base64();

            if (!TextUtils.isEmpty(authToken)) {
                AuthInterceptor authInterceptor = new AuthInterceptor(authToken);

                // AuthInterceptors are equal by header value, so the same credentials keep the
                // built client; new credentials replace the earlier interceptor.
                if (!clientBuilder.interceptors().contains(authInterceptor)) {
                    for (Iterator<Interceptor> it = clientBuilder.interceptors().iterator(); it.hasNext(); ) {
                        if (it.next() instanceof AuthInterceptor) {
                            it.remove();
                        }
                    }
                    clientBuilder.interceptors().add(authInterceptor);

                    // A built OkHttpClient keeps its own interceptor list, so both the client and
                    // Retrofit must be rebuilt for the new header to apply.
                    retrofitBuilder.client(clientBuilder.build());

                    retrofit = retrofitBuilder.build();
                }
            }

            return retrofit.create(serviceClass);
        }

        // With an empty username or password the current Retrofit is used as is, so an interceptor
        // installed by an earlier call stays in place.
        return retrofit.create(serviceClass);
    }
}
