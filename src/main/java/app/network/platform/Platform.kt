package app.network.platform

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Retrofit's plain call adapter: a Call is handed back as it is, answered on OkHttp's threads.
 */
object Platform {

    fun defaultCallAdapterFactory(): CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val responseType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType() = responseType

                override fun adapt(call: Call<Any>) = call
            }
        }
    }
}
