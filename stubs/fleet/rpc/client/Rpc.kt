// Stand-in for the IDE's RPC layer: the backend puts its APIs in [RemoteApis.apis], in-process.
package fleet.rpc.client

import kotlinx.coroutines.*

object RemoteApis {
  val apis = HashMap<kotlin.reflect.KClass<*>, Any>()

  inline fun <reified T : Any> resolve() = apis[T::class] as T
}

// In-process calls never lose their connection: nothing to retry.
suspend fun <T> durable(body: suspend CoroutineScope.() -> T) = coroutineScope(body)
