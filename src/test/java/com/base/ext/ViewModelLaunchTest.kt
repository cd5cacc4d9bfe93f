/*
 * Tests the ViewModel launch extensions and Fragment.runIfAlive under Robolectric. Each launch is
 * started first, then the main looper is idled so that queued coroutine work and LiveData updates
 * finish before the assertions. JUnit builds a fresh instance per test, so each test gets its own
 * GameViewModel and extra map.
 */
package com.base.ext

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.base.other.Resource
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ViewModel launch helpers, Resource and Fragment.runIfAlive. */
@RunWith(RobolectricTestRunner::class)
class ViewModelLaunchTest {
    /**
     * The class name matters, because launchWithResultState tags its first state with it.
     */
    class GameViewModel : ViewModel()

    private val vm = GameViewModel()
    private val extra = hashMapOf<String, Any>("k" to 1)

    @Test
    fun resultStateStartsTaggedThenTakesTheBlocksResult() {
        val live = MutableLiveData<Resource<String>>()
        val states = mutableListOf<Resource<String>>()
        live.observeForever { states += it }
        /**
         * The live data must first receive a Success holding the ViewModel's simple class name and
         * the extra map, then the block's own Failure, in that order.
         */
        vm.launchWithResultState(live, { Resource.Failure(7, "no", null) }, extra)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Resource.Success<String>("GameViewModel", extra), Resource.Failure(7, "no", null)), states)
    }

    @Test
    fun errorsReachOnErrorAndTheLiveData() {
        val boom = IllegalStateException("boom")
        val errors = mutableListOf<Throwable>()
        val live = MutableLiveData<Resource<String>>()
        var completed = false
        // Passes onError and a trailing onComplete. A throwing block must become a Failure with no
        // code, the exception's message, the exception itself and extra, and onComplete must still
        // run.
        vm.launchWithResultState(live, { throw boom }, extra, { errors += it }) { completed = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Resource.Failure(null, "boom", boom, extra), live.value)
        vm.launchSafely({ throw boom }, { errors += it })
        vm.launchToLiveData(live, { throw boom }, { errors += it })
        var collected: Resource<Int>? = null
        vm.launchAndCollect({ throw boom }, { errors += it }, { collected = it })
        shadowOf(Looper.getMainLooper()).idle()
        // Each of the four launch helpers must hand the same exception to its onError exactly
        // once. The result collected by launchAndCollect stays null after an error.
        assertEquals(List(4) { boom }, errors)
        assertNull(collected)
        assertTrue(completed)
    }

    @Test
    fun onCompleteWaitsForTheBlock() {
        // A gate keeps all three blocks suspended until it is completed, which proves that no
        // onComplete runs early.
        val gate = CompletableDeferred<Unit>()
        val done = mutableListOf<String>()
        val live = MutableLiveData<Resource<String>>()
        vm.launchSafely({ gate.await(); done += "safely" }, onComplete = { done += "safely done" })
        vm.launchToLiveData(live, { gate.await(); done += "live" }, onComplete = { done += "live done" })
        vm.launchWithResultState(live, { gate.await(); Resource.Success<String>("t") }, onComplete = { done += "state ${live.value}" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), done)
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // Each onComplete runs right after its own block, and the state callback already sees the
        // block's Success in the live data.
        assertEquals(listOf("safely", "safely done", "live", "live done", "state ${Resource.Success<String>("t")}"), done)
    }

    @Test
    fun collectHandsTheResultToOnComplete() {
        var collected: Resource<Int>? = null
        // The block's result must be handed to onComplete unchanged.
        vm.launchAndCollect({ Resource.Success<Int>("t") }, onComplete = { collected = it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Resource.Success<Int>("t"), collected)
    }

    @Test
    fun runIfAliveOnlyWhileTheActivityLives() {
        var runs = 0
        // A fragment that was never attached has no activity, so the block must not run.
        assertEquals(0, Fragment().runIfAlive { runs++ }.let { runs })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = Fragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        fragment.runIfAlive { runs++ }
        assertEquals(1, runs)
        // Once the activity is finishing, runIfAlive must skip the block even though the fragment
        // is still attached.
        controller.get().finish()
        fragment.runIfAlive { runs++ }
        assertEquals(1, runs)
    }
}
