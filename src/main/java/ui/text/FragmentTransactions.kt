package ui.text

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.replaceFragment(fragment: Fragment, containerId: Int): Int {
    // The result is the back stack entry id, or negative because nothing is added to the back
    // stack.
    return beginTransaction().replace(containerId, fragment).commit()
}

fun AppCompatActivity.addFragment(fragment: Fragment, containerId: Int) {
    performFragmentOp(this, FragmentOperation.ADD, fragment, containerId)
}

fun addFragment(context: FragmentActivity, fragment: Fragment, containerViewResourceId: Int) {
    performFragmentOp(context, FragmentOperation.ADD, fragment, containerViewResourceId)
}

private fun performFragmentOp(activity: FragmentActivity, op: FragmentOperation, fragment: Fragment, containerId: Int? = null,
                              addToBackStack: Boolean = false, tag: String? = null) {
    val fragmentManager: FragmentManager = activity.supportFragmentManager
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
    when (op) {
        // With a null containerId, ADD and REPLACE queue nothing but still commit.
        FragmentOperation.ADD -> containerId?.let { transaction.add(it, fragment, tag) }
        FragmentOperation.REPLACE -> containerId?.let { transaction.replace(it, fragment, tag) }
        FragmentOperation.REMOVE -> transaction.remove(fragment)
    }
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    // Commit is asynchronous and throws IllegalStateException after the activity has saved its
    // state.
    transaction.commit()
}
