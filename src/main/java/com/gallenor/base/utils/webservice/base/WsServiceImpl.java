package com.gallenor.base.utils.webservice.base;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The SOAP 1.1 call: an envelope posted to the endpoint with its SOAPAction header. */
public interface WsServiceImpl {
    @POST
    Call<ResponseBody> call(@Url String endpoint, @Header("SOAPAction") String soapAction, @Body RequestBody envelope);
}
