/*
 * Shows the onboarding step where the user picks one of six avatar images and continues to create
 * a profile and link the device. onCreateView inflates a data-bound layout, attaches the view
 * model to the layout and to the view's lifecycle, fills the image slots, and registers the click
 * and LiveData observers. Avatar choices come back as view-model events into selectAvatar, which
 * dims every slot before highlighting the chosen one. The continue button hands work to the view
 * model. Its results return as navigation, a snackbar message, a profile-limit dialog or a loading
 * flag.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.chooseAvatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.ProgressBaseBinding
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import dialog.ConfirmDialog
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.permissions.SetupPermissions
import extensions.customize
import onboarding.steps.chooseavatar.ChooseAvatarViewModel

class ChooseAvatarFragment : BaseNavigationFragment() {
    lateinit var viewModelFactory: SetupPermissions
    lateinit var viewModel: ChooseAvatarViewModel

    private lateinit var binding: ProgressBaseBinding
    private var dialog: ConfirmDialog? = null
    /**
     * Only selectAvatar assigns this field; it points at the image most recently highlighted.
     */
    private var selectedView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.choose_avatar_fragment, container, false)

        binding.setViewModel(viewModel)
        // Using the view lifecycle owner ties the layout's LiveData expressions to this view
        // instance rather than to the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model receives this view's lifecycle callbacks, so it must be a
        // LifecycleObserver.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // The dialog is built once per view and configured only when the profile-limit event asks
        // for it.
        dialog = ConfirmDialog(this.requireContext())

        // The account name from the view model fills the placeholder in the subtitle string
        // resource.
        binding.subtitleText.text = getString(R.string.avatar_subtitle, viewModel.accountName)

        setAvatarImages()

        setupClickListeners()
        // Observers are registered after binding is assigned and images are set, because LiveData
        // that already holds a value delivers it at once and every handler touches binding.
        bindViewModel()

        return binding.root
    }

    /**
     * Hiding the keyboard assumes the host activity is a BaseActivity; any other host makes the
     * cast throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BaseActivity).hideKeyboard(binding.root)
    }

    private fun setAvatarImages() {
        binding.avatar1.setImageResource(R.drawable.ic_cartoon_male)
        binding.avatar2.setImageResource(R.drawable.ic_cartoon_female)
        binding.avatar3.setImageResource(R.drawable.ic_cartoon_fish)
        binding.avatar4.setImageResource(R.drawable.ic_cartoon_wombat)
        binding.avatar5.setImageResource(R.drawable.ic_cartoon_panda)
        binding.avatar6.setImageResource(R.drawable.ic_cartoon_bird)
    }

    private fun setupClickListeners() {
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        viewModel.createProfileAndLinkDevice()
    }

    private fun bindViewModel() {
        observeViewModel()
        // deviceLinked and loading use a plain Observer, while messageEvents and
        // maxProfilesReached go through EventObserver.
        viewModel.deviceLinked.observe(viewLifecycleOwner, Observer(::onNavigateChanged))
        viewModel.messageEvents.observe(viewLifecycleOwner, EventObserver(::onErrorChanged))
        viewModel.maxProfilesReached.observe(viewLifecycleOwner, EventObserver(::onShowDialogChanged))
        viewModel.loading.observe(viewLifecycleOwner, Observer(::onLoadingChanged))
    }

    private fun observeViewModel() {
        viewModel.apply {
            viewModel.avatar1Event.observe(viewLifecycleOwner, Observer(::onAvatar1Changed))
            viewModel.avatar2Event.observe(viewLifecycleOwner, Observer(::onAvatar2Changed))
            viewModel.avatar3Event.observe(viewLifecycleOwner, Observer(::onAvatar3Changed))
            viewModel.avatar4Event.observe(viewLifecycleOwner, Observer(::onAvatar4Changed))
            viewModel.avatar5Event.observe(viewLifecycleOwner, Observer(::onAvatar5Changed))
            viewModel.avatar6Event.observe(viewLifecycleOwner, Observer(::onAvatar6Changed))
        }
    }

    private fun onAvatar1Changed(unit: Unit) {
        selectAvatar(binding.avatar1, binding.selectedAvatar1)
    }

    private fun onAvatar2Changed(unit: Unit) {
        selectAvatar(binding.avatar2, binding.selectedAvatar2)
    }

    private fun onAvatar3Changed(unit: Unit) {
        selectAvatar(binding.avatar3, binding.selectedAvatar3)
    }

    private fun onAvatar4Changed(unit: Unit) {
        selectAvatar(binding.avatar4, binding.selectedAvatar4)
    }

    private fun onAvatar5Changed(unit: Unit) {
        selectAvatar(binding.avatar5, binding.selectedAvatar5)
    }

    private fun onAvatar6Changed(unit: Unit) {
        selectAvatar(binding.avatar6, binding.selectedAvatar6)
    }

    /**
     * A true loading value disables the activity's content, and false enables it again.
     */
    private fun onLoadingChanged(loading: Boolean) {
        (activity as BaseActivity).setContentEnabled(!loading)
    }

    private fun onShowDialogChanged(showDialog: Boolean) {
        if (showDialog) {
            showConfirmDialog()
        }
    }

    private fun onErrorChanged(errorId: Int) {
        showMessage(errorId)
    }

    private fun onNavigateChanged(onNavigate: Boolean?) {
        // The value must be non-null, because the non-null assertion throws otherwise. Only true
        // leads to navigation.
        navigateNext(onNavigate!!)
    }

    /**
     * For example, an avatar3 event first sets all six images to 0.3 alpha and hides all six
     * markers. It then sets avatar3 to full alpha and shows selectedAvatar3, so only one avatar is
     * ever highlighted.
     */
    private fun selectAvatar(avatar: ImageView, view: ImageView) {
        deselectAllAvatars()
        selectedView = avatar
        selectedView!!.alpha = 1.0f
        view.visibility = View.VISIBLE
    }

    private fun deselectAllAvatars() {
        deselectAvatar(binding.avatar1, binding.selectedAvatar1)
        deselectAvatar(binding.avatar2, binding.selectedAvatar2)
        deselectAvatar(binding.avatar3, binding.selectedAvatar3)
        deselectAvatar(binding.avatar4, binding.selectedAvatar4)
        deselectAvatar(binding.avatar5, binding.selectedAvatar5)
        deselectAvatar(binding.avatar6, binding.selectedAvatar6)
    }

    private fun deselectAvatar(imageView: ImageView, view: ImageView) {
        imageView.alpha = 0.3f
        // GONE removes the marker from layout entirely instead of leaving an invisible gap.
        view.visibility = View.GONE
    }

    private fun navigateNext(onNavigate: Boolean) {
        if (onNavigate) {
            findNavController(this).navigate(R.id.action_CAF_to_BPF)
        }
    }

    private fun showMessage(it: Int) {
        // errorId is a string resource id, resolved here and shown for the long snackbar duration.
        Snackbar.make(binding.root, getString(it), Snackbar.LENGTH_LONG).customize(resources).show()
    }

    private fun showConfirmDialog() {
        // The OK button's callback does nothing, so the dialog only informs the user and then
        // closes.
        dialog?.configure(
                getString(R.string.choose_avatar_confirm_title),
                getString(R.string.choose_avatar_confirm_message),
                R.string.okButton,
                ::doNothing
        )
        dialog?.show()
    }

    private fun doNothing() {
    }

    companion object {
    }
}
