/*
 * Builds a ProbeService for a given base URL through Retrofit, on an OkHttp client whose only
 * interceptor sets the User-Agent header from clientIdentification. Each createApi call builds a
 * new client and a new Retrofit instance, and nothing is cached between calls.
 */
package app.network.api

import client.ClientIdentification
import app.network.platform.Platform
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

object ApiServiceFactory {

  private fun createClient(clientIdentification: ClientIdentification): OkHttpClient {
    return OkHttpClient.Builder()
        .apply {
          addInterceptor(UserAgentInterceptor(clientIdentification))
        }.build()
  }

  private fun buildRetrofit(
    baseUrl: String,
    clientIdentification: ClientIdentification
  ): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(Platform.defaultCallAdapterFactory())
        .client(createClient(clientIdentification))
        .build()
  }

  fun createApi(
    baseUrl: String,
    clientIdentification: ClientIdentification
  ): ProbeService =
      buildRetrofit(baseUrl, clientIdentification).create(ProbeService::class.java)

  // Adds the client's user agent to every request
  private class UserAgentInterceptor(private val clientIdentification: ClientIdentification) :
      Interceptor {
    // userAgent is read again on every request, so a change in clientIdentification shows up on
    // later requests.
    override fun intercept(chain: Interceptor.Chain): Response {
      // header() replaces any User-Agent the request already has instead of adding a second one.
      val request = chain.request().newBuilder()
          .header(
              "User-Agent",
              clientIdentification.userAgent
          )
          .build()

      return chain.proceed(request)
    }
  }
}
