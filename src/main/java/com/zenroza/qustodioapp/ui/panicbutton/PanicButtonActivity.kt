package com.zenroza.qustodioapp.ui.panicbutton

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.databinding.PanicToolbarBinding
import app.services.AppServices
import com.zenroza.qustodioapp.model.TrustedContact
import com.zenroza.qustodioapp.model.TrustedContactStatus
import dagger.android.support.DaggerAppCompatActivity
import panic.PanicButtonView
import panic.PanicModeManager
import panicmanager.PanicManager
import panicmode2.LocationFragment
import panicmode2.MeldaToFragment
import javax.inject.Inject

/**
 * The panic button: a tap starts panic mode (trusted contacts get an SMS, the server is told and
 * location is reported more often); another tap stops it. Below it, the contacts' status and the
 * last location.
 */
class PanicButtonActivity : DaggerAppCompatActivity(), PanicButtonView {

    @Inject
    lateinit var appServices: AppServices

    private lateinit var binding: PanicToolbarBinding

    private val panicModeManager: PanicModeManager
        get() = appServices.storage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanicToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.panicButton.setOnClickListener { onPanicButtonClick() }
        // Restored fragments are already in their frames.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.frameStart.id, MeldaToFragment())
                .add(binding.frameEnd.id, LocationFragment())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        PanicManager.register(this)
    }

    override fun onStop() {
        PanicManager.unregister(this)
        super.onStop()
    }

    /** Taps while panic mode is stopping are ignored. */
    private fun onPanicButtonClick() {
        val manager = panicModeManager
        when {
            manager.isStopping() -> return
            manager.isPanicEnabled() -> manager.stopPanicMode(PanicManager)
            else -> manager.startPanicMode(PanicManager)
        }
        showButtonState()
    }

    private fun showButtonState() {
        val manager = panicModeManager
        when {
            manager.isStopping() -> binding.panicButton.setPanicButtonStopping()
            manager.isPanicEnabled() -> binding.panicButton.setPanicButtonOn()
            else -> binding.panicButton.setPanicButtonOff()
        }
    }

    override fun showMeldaTo(contactList: List<TrustedContactStatus>?) = runOnUiThread { showButtonState() }

    override fun showPendingContacts(contactList: List<TrustedContactStatus>?) = runOnUiThread { showButtonState() }

    override fun showTrustedContactAdded(contactList: List<TrustedContactStatus>?, addedContact: TrustedContact?) {}

    override fun updateContactStatus(contactList: List<TrustedContactStatus>?, updatedContact: TrustedContactStatus?) {}

    override fun hideMeldaTo(contactList: List<TrustedContactStatus>?) = runOnUiThread { showButtonState() }

    override fun getPanicButtonPresenter(): PanicButtonViewModel =
        ViewModelProvider(this)[PanicButtonViewModel::class.java]
}
