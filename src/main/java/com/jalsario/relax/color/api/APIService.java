/*
 * Declares the two POST endpoints, relative to the Retrofit base URL, that ServiceGenerator turns
 * into a working client; each returns a Call that the caller must execute or enqueue.
 */
package com.jalsario.relax.color.api;

import com.jalsario.relax.color.api.body.FinishedLevelsBody;
import com.jalsario.relax.color.api.body.RegistrationBody;
import com.jalsario.relax.color.api.body.RegistrationResult;
import com.jalsario.relax.color.api.body.SynchronizationResult;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {

    @POST("register")
    Call<RegistrationResult> register(@Body RegistrationBody body);


    @POST("addFinishedLevels")
    Call<SynchronizationResult> addFinishedLevels(@Body FinishedLevelsBody body);
}
