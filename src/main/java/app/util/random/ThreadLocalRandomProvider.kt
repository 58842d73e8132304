/*
 * Backs RandomBase with ThreadLocalRandom, so each thread gets its own generator; nextInt2
 * includes from and excludes until.
 */
package app.util.random

import E8.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomBase() {

   override fun nextInt2(from: Int, until: Int): Int {
      return ThreadLocalRandom.current()
         .nextInt(from, until)
   }

   override fun getRandom(): Random {
      return ThreadLocalRandom.current()
   }
}
