/*
 * Retrofit endpoints that RequestHelper calls by reflection: each posts a form whose single data
 * field holds the request content, to a path given at call time.
 */
package com.dornedex.meta;

import com.dornedex.meta.resp.AskResp;
import com.dornedex.meta.resp.ListServResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiRequest {

    @FormUrlEncoded
    @POST("{API_URL}")
    Call<AskResp> ask(@Path("API_URL") String type, @Field("data") String reqContent);

    @FormUrlEncoded
    @POST("{API_URL}")
    Call<ListServResp> listserv(@Path("API_URL") String type, @Field("data") String reqContent);

}
