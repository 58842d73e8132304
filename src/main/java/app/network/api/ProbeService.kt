package app.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Asks a safe network's probe address whether the device is on that network: the answer's status
 * and body say so.
 */
interface ProbeService {

    @GET
    suspend fun probe(@Url url: String): Response<ResponseBody>
}
