package common

import app.inject2.SingleUseHolder

/**
 * A value that observers handle once; read with app.inject2.EventObserver.
 */
typealias Event<T> = SingleUseHolder<T>
