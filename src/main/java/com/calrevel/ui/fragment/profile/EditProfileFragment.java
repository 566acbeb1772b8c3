/*
 * Edits one user object in place. The view is filled from it; the date picker, the row delete
 * buttons and the instrument dialog change it directly; and a save first copies the name and
 * gender fields into it before sending. The user must come from setUser or the saved state before
 * onCreateView runs, because every display method reads it. The fragment listens on the bus only
 * while resumed.
 */
package com.calrevel.ui.fragment.profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.ScoreEvent;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.api.UserService;
import com.calrevel.ui.fragment.FacetSelectionListener;
import com.calrevel.ui.fragment.InstrumentUserDialogFragment;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.view.EditProfileInstrumentLevelItemView;
import com.calrevel.ui.view.InstrumentLevelListener;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * First profile tab of the signed-in user: name, birthday, gender and instruments with levels.
 * ProfileActivity's save button posts a ScoreEvent; this tab then sends the edited user through
 * UserService, which answers on the bus with a UserEvent or a StopEvent.
 */
public class EditProfileFragment extends LeakWatchingFragment implements FacetSelectionListener, InstrumentLevelListener {

    /**
     * Found with ButterKnife.findById in onCreateView, so these are null until the view has been
     * made.
     */
    EditText editTextFirstName;
    EditText editTextLastName;
    TextView textViewBirthday;
    RadioButton radioMale;
    RadioButton radioFemale;
    LinearLayout instrumentsContainer;

    UserService userService;
    /**
     * Shared by every method here; no method checks it for null.
     */
    User user;

    public void setUser(User user) {
        this.user = user;
    }

    private void showBirthday() {
        // Without a birthday, the text view keeps whatever text the layout gives it.
        if (user.hasBirthday()) {
            // Uses the device's short date format, so the same date reads differently by locale.
            textViewBirthday.setText(android.text.format.DateFormat.getDateFormat(getActivity()).format(user.getBirthday()));
        }
    }

    private void showInstruments() {
        // Cleared first, so a second call, such as after the instrument dialog, rebuilds the rows
        // instead of adding duplicates.
        instrumentsContainer.removeAllViews();
        if (user.hasInstruments()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (InstrumentLevel level : user.getInstrumentLevels()) {
                // Inflated with attachToRoot false and then added by hand, so the row gets the
                // container's layout params but is added only once.
                EditProfileInstrumentLevelItemView itemView = (EditProfileInstrumentLevelItemView) inflater
                        .inflate(R.layout.edit_profile_instrument_level_item, instrumentsContainer, false);
                itemView.setInstrumentLevel(level);
                // Each row reports its delete button back to onDeleteInstrumentLevel.
                itemView.setListener(this);
                instrumentsContainer.addView(itemView);
            }
        }
    }

    final void showInstrumentDialog() {
        InstrumentUserDialogFragment dialog = new InstrumentUserDialogFragment();
        dialog.setUser(user);
        dialog.setListener(this);
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        dialog.show(getChildFragmentManager(), InstrumentUserDialogFragment.class.getName());
    }

    final void showBirthdayPicker() {
        // Starts at the current date when the user has no birthday.
        final Calendar calendar = new GregorianCalendar();
        if (user.hasBirthday()) {
            calendar.setTime(user.getBirthday());
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is zero-based, as DatePicker reports it, and the time of day stays the
                // one the calendar already held.
                calendar.set(year, month, dayOfMonth);
                user.setBirthday(calendar.getTime());
                showBirthday();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The dialog has already stored the picked levels in the user and sent them.
     */
    @Override
    public void onFacetsSelected(User user, HashMap<FacetValue, Integer> selectedFacetList) {
        // getView() is null once the view is destroyed, and then there are no rows to redraw.
        if (getView() != null) {
            showInstruments();
        }
    }

    /**
     * The row goes at once; the server learns of it with the next save.
     */
    @Override
    public void onDeleteInstrumentLevel(EditProfileInstrumentLevelItemView view, InstrumentLevel instrumentLevel) {
        // The level leaves the user first, so a save right after this no longer sends it.
        user.removeInstrumentLevel(instrumentLevel);
        instrumentsContainer.removeView(view);
    }

    /**
     * Sent by ProfileActivity's save button.
     */
    @Subscribe
    public void onSaveRequested(ScoreEvent event) {
        // Typed names reach the user only here; typing alone does not change it.
        user.setFirstName(editTextFirstName.getText().toString());
        user.setLastName(editTextLastName.getText().toString());
        // If neither radio is checked, the gender keeps its old value.
        if (radioMale.isChecked()) {
            user.setGender(User.GENDER_MALE);
        } else if (radioFemale.isChecked()) {
            user.setGender(User.GENDER_FEMALE);
        }
        // Each level becomes one entry: a level of 2 for an instrument named bass becomes a
        // FacetValue with term bass mapped to 2.
        HashMap<FacetValue, Integer> levels = new HashMap<>();
        if (user.hasInstruments()) {
            for (InstrumentLevel level : user.getInstrumentLevels()) {
                FacetValue value = new FacetValue();
                value.setTerm(level.getInstrumentName());
                levels.put(value, level.getLevel());
            }
        }
        // Called even when the map is empty, so a user with no instruments still sends the update.
        userService.updateInstruments(user, levels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the saved user replaces the one given by setUser; on a fresh start
        // the user from setUser is kept.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable("user");
        }
        userService = new UserService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        editTextFirstName = ButterKnife.findById(view, R.id.editTextFirstName);
        editTextLastName = ButterKnife.findById(view, R.id.editTextLastName);
        textViewBirthday = ButterKnife.findById(view, R.id.textViewBirthday);
        radioMale = ButterKnife.findById(view, R.id.radioMale);
        radioFemale = ButterKnife.findById(view, R.id.radioFemale);
        instrumentsContainer = ButterKnife.findById(view, R.id.instrumentsContainer);

        // Filled from the user each time the view is made, so a birthday or a level change held
        // only in user survives a rotation.
        editTextFirstName.setText(user.getFirstName());
        editTextLastName.setText(user.getLastName());
        // If the user is neither male nor female, neither radio ends up checked.
        radioMale.setChecked(user.isMale());
        radioFemale.setChecked(user.isFemale());
        showBirthday();
        showInstruments();

        textViewBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
        ButterKnife.findById(view, R.id.buttonAddInstrument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstrumentDialog();
            }
        });
        return view;
    }

    /** Only the screen in front takes the save button's event. */
    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each register matched by
        // exactly one unregister, as the Otto bus requires.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This holds the edits already kept in user, such as a picked birthday or deleted levels,
        // but not typed names until a save copies them in.
        outState.putParcelable("user", user);
    }
}
