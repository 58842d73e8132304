/*
 * Holds an object and up to three function values, and returns each through an override of the
 * implemented interface.
 */
package T8

internal class d_2<Q>(
  private val a: Any,
  private val b: Function3<Any, g_2<*>, Any?, Unit>,
  private val c: Function3<Any, Any?, Any?, Any?>,
  private val d: Function3<g_2<*>, Any?, Any?, Function1<Throwable, Unit>>? = null,
) : c_2<Q> {
  /**
   * Accessor letters do not match field letters: a() returns b, b() returns a, c() returns d, and
   * d() returns c.
   */
  override fun a(): Function3<Any, g_2<*>, Any?, Unit> = b

  override fun b(): Any = a

  override fun c(): Function3<g_2<*>, Any?, Any?, Function1<Throwable, Unit>>? = d

  override fun d(): Function3<Any, Any?, Any?, Any?> = c
}
