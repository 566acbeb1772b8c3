/*
 * Collects an email, a birthday and a gender for the User inside an AuthResponse, showing each
 * section only when that value is missing. Gender buttons write straight to the User and send the
 * update at once when neither the email nor the birthday is on screen. Otherwise the next button
 * validates the email, stores the birthday and sends both through UserService.updateEmail. Success
 * reaches onUserUpdated, which posts a UserEvent and notifies the UserSelectionListener, and
 * onError re-enables input. Section visibilities and the AuthResponse are saved with the state and
 * restored rather than recomputed.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.events.UserEvent;
import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.rest.api.UserService;
import com.calrevel.rest.api.UserUpdateCallback;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.EmailValidator;
import com.calrevel.utils.ViewUtils;
import com.calrevel.bus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ExtraInfoUserFragment extends Fragment implements UserUpdateCallback {

    /**
     * These bundle keys serve both the arguments and the saved state; the last three hold View
     * visibility ints, not booleans.
     */
    public static String authResponseKey = "authresponse";
    public static String genderKey = "genderMustBeDisplayed";
    public static String emailKey = "emailMustBeDisplayed";
    public static String birthdayKey = "birthdayMustBeDisplayed";

    @Bind(R.id.progress)
    CircularProgressBar progressBar;

    @Bind(R.id.editTextEmail)
    EditText editTextEmail;

    @Bind(R.id.titleGender)
    TextView textViewTitleGender;

    @Bind(R.id.titleBirthday)
    TextView titleBirthday;

    @Bind(R.id.textInputLayoutEmail)
    TextInputLayout inputLayoutEmail;

    @Bind(R.id.radioMale)
    Button buttonMale;

    @Bind(R.id.radioFemale)
    Button buttonFemale;

    @Bind(R.id.genderContainer)
    View genderContainer;

    @Bind(R.id.buttonNext)
    Button buttonNext;

    @Bind(R.id.buttonContainer)
    View buttonNextContainer;

    @Bind(R.id.pickerView)
    DatePicker datePicker;

    UserService presenter;
    /**
     * Read from the arguments or the saved state in onCreateView, and its User is changed in place
     * by every input handler.
     */
    AuthResponse authResponse;
    /**
     * Optional; every call site checks it for null.
     */
    UserSelectionListener listener;

    /**
     * The arguments are read only on first creation; after that, onCreateView uses the saved copy.
     */
    public static ExtraInfoUserFragment newInstance(AuthResponse authResponse) {
        ExtraInfoUserFragment fragment = new ExtraInfoUserFragment();
        Bundle args = new Bundle();
        args.putParcelable(authResponseKey, authResponse);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupDatePicker() {
        final Calendar calendar = new GregorianCalendar();

        // Starts from the stored birthday when there is one; otherwise it uses today's month and
        // day with the year set fifteen back.
        if (authResponse.getUser().hasBirthday()) {
            calendar.setTime(authResponse.getUser().getBirthday());
        } else {
            //  Set year to 15 years ago
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 15);
        }
        // Caps the selection at the current moment, so a future birthday cannot be picked.
        datePicker.setMaxDate((new Date()).getTime());

        // Each change writes the new date straight into the User and reuses the calendar, so the
        // time of day from its starting value is kept.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                authResponse.getUser().setBirthday(calendar.getTime());
            }
        });
    }

    private boolean isEmailShown() {
        // The visibility also records whether the email is still needed.
        return inputLayoutEmail.getVisibility() == View.VISIBLE;
    }

    private boolean isBirthdayShown() {
        return datePicker.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onUserUpdated(User user) {
        ViewUtils.show(buttonNext);
        EventBus.getInstance().post(new UserEvent(user));
        if (listener != null) {
            // Passes the locally edited User rather than the user received from the service.
            listener.onUserSelected(authResponse.getUser());
        }
    }

    public void setListener(UserSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String message) {
        // Restores the controls that onButtonNextClick hid or disabled so the user can try again;
        // no message is shown.
        progressBar.setVisibility(View.INVISIBLE);
        editTextEmail.setEnabled(true);
        ViewUtils.show(buttonNext);
    }

    @OnClick(R.id.radioFemale)
    public void onButtonFemaleClick(Button button) {
        // The two buttons act as a radio group by hand: the clicked one is selected and the other
        // is cleared.
        button.setSelected(true);
        authResponse.getUser().setGender("female");
        buttonMale.setSelected(false);

        //  Only send the gender (update automatically), if the email and birthday isn't visible
        if (!isEmailShown() && !isBirthdayShown()) {
            // When neither the email nor the birthday is on screen, onCreateView hides the next
            // button, so this is the only place the gender is sent.
            presenter.updateUser(authResponse.getUser());
            // The listener is told right away, without waiting for the update result.
            if (listener != null) {
                listener.onUserSelected(authResponse.getUser());
            }
        }
    }

    @OnClick(R.id.radioMale)
    public void onButtonMaleClick(Button button) {
        button.setSelected(true);

        authResponse.getUser().setGender("male");

        buttonFemale.setSelected(false);

        //  Only send the gender (update automatically), if the email and birthday isn't visible
        if (!isEmailShown() && !isBirthdayShown()) {
            presenter.updateUser(authResponse.getUser());
            if (listener != null) {
                listener.onUserSelected(authResponse.getUser());
            }
        }
    }

    @OnClick(R.id.buttonNext)
    public void onButtonNextClick() {
        //  Check if we need to validate an email
        if (isEmailShown() && !EmailValidator.isValidEmail(editTextEmail.getText().toString())) {
            ViewUtils.shakeView(editTextEmail);
            inputLayoutEmail.setError(getString(R.string.Email_is_invalid));
        } else {
            String email = isEmailShown() ? editTextEmail.getText().toString() : null;

            inputLayoutEmail.setError(null);
            // Input stays locked while the request is in flight; onError re-enables both controls,
            // but onUserUpdated only shows the button again.
            editTextEmail.setEnabled(false);

            ViewUtils.hide(buttonNext);

            //  Save birthday if it could be shown
            if (isBirthdayShown()) {
                // Reads the date from the picker itself, so an untouched picker still saves its
                // initial date.
                authResponse.getUser().setBirthday(new Date(datePicker.getCalendarView().getDate()));
            }

            // Sends the whole User with the birthday and gender edits already applied.
            presenter.updateEmail(authResponse.getUser(), email);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and released in onDestroy, so the service outlives view recreations.
        presenter = new UserService(getActivity());
        presenter.setUpdateListener(this);
    }

    @SuppressLint("")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.extra_info_user_fragment, container, false);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Saved state takes priority over the arguments so that edits made before recreation
            // survive.
            authResponse = savedInstanceState.getParcelable(authResponseKey);
            //  Show email when needed
            inputLayoutEmail.setVisibility(savedInstanceState.getInt(emailKey, View.VISIBLE));
            // A missing key falls back to VISIBLE, so a section is shown unless its saved value
            // says otherwise.
            datePicker.setVisibility(savedInstanceState.getInt(birthdayKey, View.VISIBLE));
            titleBirthday.setVisibility(savedInstanceState.getInt(birthdayKey, View.VISIBLE));
            genderContainer.setVisibility(savedInstanceState.getInt(genderKey, View.VISIBLE));
            textViewTitleGender.setVisibility(savedInstanceState.getInt(genderKey, View.VISIBLE));

            // The selection of the gender buttons is not saved, so it is rebuilt from the restored
            // User.
            buttonFemale.setSelected(authResponse.getUser().isFemale());
            buttonMale.setSelected(authResponse.getUser().isMale());
        } else {
            authResponse = getArguments().getParcelable(authResponseKey);
            //  Show email when needed
            inputLayoutEmail.setVisibility(authResponse.hasEmail() ? View.GONE : View.VISIBLE);
            // A section is GONE when its value already exists; for example, a user who has a
            // birthday but no gender sees the gender section and, if needed, the email section.
            datePicker.setVisibility(authResponse.getUser().hasBirthday() ? View.GONE : View.VISIBLE);
            titleBirthday.setVisibility(authResponse.getUser().hasBirthday() ? View.GONE : View.VISIBLE);
            genderContainer.setVisibility(authResponse.getUser().hasGender() ? View.GONE : View.VISIBLE);
            textViewTitleGender.setVisibility(authResponse.getUser().hasGender() ? View.GONE : View.VISIBLE);
        }

        //  Show next button if an email or a birthday must be updated
        if (!isEmailShown() && !isBirthdayShown()) {
            // Gender alone needs no button because the gender handlers send it on click.
            buttonNextContainer.setVisibility(View.GONE);
        } else {
            buttonNextContainer.setVisibility(View.VISIBLE);
        }

        // The Done action only closes the keyboard; it does not submit the form.
        editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning false for other actions leaves them to their default handling.
                boolean handled = false;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    editTextEmail.clearFocus();
                    DimensionUtils.hideKeyboard(editTextEmail);
                    handled = true;
                }
                return handled;
            }
        });

        // Must run after authResponse is set above, because it reads the User.
        setupDatePicker();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this fragment from the service before the reference is dropped.
        presenter.setUpdateListener(null);
        presenter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Visibilities are saved because recomputing them would be wrong once the User has been
        // edited; a birthday picked on screen would otherwise hide the picker after rotation.
        outState.putInt(birthdayKey, datePicker.getVisibility());
        outState.putInt(emailKey, inputLayoutEmail.getVisibility());
        outState.putInt(genderKey, genderContainer.getVisibility());
        outState.putParcelable(authResponseKey, authResponse);
    }
}
