/*
 * Retrofit endpoints for fetching an application record and pages of flower frames, each returned
 * as an unexecuted Call.
 */
package app.network;

import app.frame.model.ApplicationResponse;
import app.frame.model.MoreFrameResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/application/{application_id}/")
    Call<ApplicationResponse> getApplication(@Path("application_id") String applicationId, @Query("hl") String hl);

    /**
     * The limit is fixed at 40 in the path, so callers move through results only by changing
     * offset.
     */
    @GET("api/frame/flower/?limit=40")
    Call<MoreFrameResponse> getFlowers(@Query("application_id") String applicationId, @Query("category_id") String categoryId, @Query("offset") int offset);

}
