/*
 * One DialogInterface.OnClickListener class serves three dialogs. Each constructor sets classId,
 * which picks the branch onClick runs, and stores that branch's receiver in target and its data in
 * argument. Branch 0 closes the guide fragment's dialog and starts the login flow. Its callback
 * opens profile setup on success, or shows a snackbar for a cancel, error or offline result.
 * Branch 1 passes the chosen entry to ContactsActivity.processEmail, and the remaining branch
 * stores a NumberPicker value as the profile weight and shows it.
 */
package com.cyrolix.bikeapp.ui.main.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import com.cyrolix.bikeapp.core.utils.Continuation;
import com.cyrolix.bikeapp.databinding.FragmentEditProfileBinding;
import com.cyrolix.bikeapp.pojos.user.EditableProfileData;
import com.cyrolix.bikeapp.ui.user.LoginFlow;
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity;
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment;
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity;
import com.cyrolix.bikeapp.views.ColoredSnackbar;
import com.cyrolix.ucdublin.R;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import timber.log.Timber;

public final class GuideFragmentExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final int classId;
    /**
     * Both target and argument are typed as Object and cast back in onClick, so each constructor's
     * pair must match the casts in the branch for its classId.
     */
    public final Object target;
    public final Object argument;

    public GuideFragmentExternalSyntheticLambda0(GuideFragment guideFragment, Context context) {
        this.classId = 0;
        this.target = guideFragment;
        this.argument = context;
    }

    public GuideFragmentExternalSyntheticLambda0(ContactsActivity contactsActivity, CharSequence[] charSequenceArr) {
        this.classId = 1;
        this.target = contactsActivity;
        this.argument = charSequenceArr;
    }

    public GuideFragmentExternalSyntheticLambda0(EditProfileFragment editProfileFragment, NumberPicker numberPicker) {
        this.classId = 2;
        this.target = editProfileFragment;
        this.argument = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.classId) {
            case 0:
                GuideFragment fragment = (GuideFragment) this.target;
                Context context = (Context) this.argument;
                dialog.dismiss();
                // The anonymous Continuation, with an empty coroutine context, receives the login
                // outcome through resume, or a failure through resumeWithException.
                fragment.loginFlow.openLoginFlow(context, false, false, false, new Continuation() {
                    @Override
                    public final CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public final void resume(Object obj) {
                        LoginFlow.LoginResult loginResult = (LoginFlow.LoginResult) obj;
                        boolean isSuccess = loginResult instanceof LoginFlow.LoginResult.Success;
                        if (isSuccess) {
                            // getContext is null once the fragment is detached, and then profile
                            // setup is not started.
                            Context fragmentContext = fragment.getContext();
                            if (fragmentContext != null) {
                                fragment.startActivity(ProfileSetupActivity.buildIntent(fragmentContext));
                                return;
                            }
                            return;
                        }
                        // The view may have been destroyed while login ran; then no message is shown.
                        if (fragment.getView() == null) {
                            return;
                        }
                        // A result that is none of Success, Cancel, Error or Offline shows no
                        // message.
                        if (loginResult instanceof LoginFlow.LoginResult.Cancel) {
                            ColoredSnackbar.make((View) fragment.getBinding().mainLayout, R.string.login_cancel, 0).show();
                        } else if (loginResult instanceof LoginFlow.LoginResult.Error) {
                            ColoredSnackbar.make((View) fragment.getBinding().mainLayout, R.string.error_general, 0).show();
                        } else if (loginResult instanceof LoginFlow.LoginResult.Offline) {
                            ColoredSnackbar.make((View) fragment.getBinding().mainLayout, R.string.login_no_connection, 0).show();
                        }
                    }

                    @Override
                    public final void resumeWithException(Throwable throwable) {
                        // A failure is only logged at debug level, and the user sees no message.
                        Timber.d("coroutine resumed with exception: %s", throwable.getLocalizedMessage());
                    }
                });
                break;
            case 1:
                ContactsActivity contactsActivity = (ContactsActivity) this.target;
                // In a list dialog, which is the position of the tapped item, so tapping the
                // second entry sends argument[1] as a string.
                contactsActivity.processEmail(((CharSequence[]) this.argument)[which].toString());
                return;
            // The constructors shown set classId to 0, 1 or 2, so only the NumberPicker
            // constructor leads here.
            default:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                EditableProfileData profileData = editProfileFragment.profileData;
                // The picker value is boxed into weightKg and then read back, so the label shows
                // exactly what was stored.
                profileData.weightKg = Integer.valueOf(((NumberPicker) this.argument).getValue());
                FragmentEditProfileBinding binding = editProfileFragment._binding;
                Integer weightKg = profileData.weightKg;
                binding.weightChosen.setText(weightKg != null ? weightKg.toString() : null);
                return;
        }
    }
}
