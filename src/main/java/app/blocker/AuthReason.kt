package app.blocker

import java.io.Serializable

/**
 * Why a blocker is shown. Reasons travel in intents, so they are Serializable; a reason replaces
 * the one on screen only when it ranks higher.
 */
sealed class AuthReason(private val rank: Int) : Serializable {
    fun hasPriorityOver(other: AuthReason): Boolean = rank > other.rank
}

/** No block: the rank every other reason outranks. */
data object UnlockEvent : AuthReason(0)

/** A system feature used to get round the rules, such as picture-in-picture. */
sealed class SystemEvent : AuthReason(1) {
    data object PICTURE_IN_PICTURE : SystemEvent()
}

/** A device app the rules stop, such as an outgoing call. */
data object DeviceAppEvent : AuthReason(2)

/** An app blocked by the rules. */
data object OverlayEvent : AuthReason(3)

/** An app or the device out of its allowed time. */
data object ScheduleEvent : AuthReason(4)

/** The whole device locked. */
sealed class NavigationEvent : AuthReason(5) {
    data object LOCK_DEVICE : NavigationEvent()
}

/** The device locked until the parent's password is given. */
data object DeviceLockEvent : AuthReason(6)

/** Protected settings opened: the parent's password unlocks them. */
data object PasswordRequestEvent : AuthReason(7)
