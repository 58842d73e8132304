/*
 * Pairs a permission name with a granted or denied status. Equality and hashing use both fields,
 * so the same name with a different status is unequal.
 */
package app.permissions

class RuntimeSystemPermission(val name: String, val status: PermissionStatus) {

    /**
     * Built on each access, e.g. "android.permission.SEND_SMS" becomes
     * "android-permission-SEND_SMS".
     */
    val hyphenatedName: String
        get() = name.replace(".", "-")

    enum class PermissionStatus {
        Granted, Denied;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuntimeSystemPermission) return false
        return name == other.name && status == other.status
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "RuntimeSystemPermission(name=$name, status=$status)"
    }
}
