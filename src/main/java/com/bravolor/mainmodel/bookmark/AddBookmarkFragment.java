/*
 * Shows a dialog for filing the item itemId into bookmark folders and choosing a folder colour.
 * newInstance stores the id in the arguments. onCreate reads the id, opens the shared
 * DictionaryDatabase and starts BookmarkLoadTask. onCreateDialog inflates the layout, builds one
 * swatch for each colour in the primarycolors array with one picked at random, and hands this
 * fragment to the spinner, arrow, accept, close and scroll listeners, which work through its
 * package-visible fields. removeFromFolder deletes the item from a folder and reports the removal
 * to the host activity, which must implement ListenerBase.
 */
package com.bravolor.mainmodel.bookmark;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravolor.mainmodel.others.BookmarkAdapter;
import com.bravolor.mainmodel.others.BookmarkSpinnerAdapter;
import com.bravolor.mainmodel.others.ColorScroolView;
import com.bravolor.mainmodel.others.ItemIdProvider;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.ListenerBase;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.DrawableRes;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.ListResources;
import com.bravolor.resources.StyleRes;

import java.util.List;

/**
 * Dialog for putting the item itemId into bookmark folders. Its removeFromFolder takes the
 * item out of a folder.
 */
public class AddBookmarkFragment extends DialogFragment implements ItemIdProvider {

    /**
     * Bundle key for the item id, written by newInstance and read in onCreate.
     */
    public static String ITEM_KEY_ID = "item_key_id";
    /**
     * Bundle key for the action type: onCreate reads it from the arguments, and
     * onSaveInstanceState writes actionType under it.
     */
    public static String ACTION_TYPE = "action_type";
    public String label = "";

    LinearLayout addBookmarkLayout, selectBookmarkLayout, bookmarkListLayout, colorLayout;
    EditText bookmarkNameEdit;
    TextView bookmarkTitle, selectTitle;
    ImageView closeButton, acceptButton, headerIcon;
    /**
     * Raw lists whose entries are cast to SearchOptions: removeFromFolder reads an entry of
     * folders by position and inserts that same object into bookmarks.
     */
    List bookmarks, folders;
    Spinner bookmarkSpinner;
    ImageView spinnerArrow;
    ListView bookmarkList;
    DictionaryDatabase database;
    BookmarkSpinnerAdapter spinnerAdapter;
    BookmarkAdapter listAdapter;
    /**
     * itemId stays 0 unless the arguments carry one. selectedColorIndex indexes the colour array
     * parsed in onCreateDialog.
     */
    int itemId, actionType, selectedColorIndex, unusedCount;

    /**
     * Fragments are recreated through this public no-argument constructor, so state has to travel
     * in the arguments Bundle, as newInstance does.
     */
    public AddBookmarkFragment() {

    }

    public static AddBookmarkFragment newInstance(int id) {

        AddBookmarkFragment dialog = new AddBookmarkFragment();
        Bundle args = new Bundle();
        args.putInt(ITEM_KEY_ID, id);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public long removeFromFolder(int position) {
        // position indexes folders and must be in range, or get throws IndexOutOfBoundsException.
        SearchOptions removable = (SearchOptions) folders.get(position);

        long result = database.deleteBookmarkItem(removable.code, itemId);

        // Only a positive database result updates the lists and notifies the activity; any other
        // result is returned without further changes.
        if (result > 0) {
            // Inserting at index 1 leaves the entry at index 0 in place, and it needs bookmarks to
            // hold at least one entry already.
            bookmarks.add(1, removable);
            ((ListenerBase) getActivity()).dispatchBookmarkItemRemoved(6, removable.code, itemId);
            if (folders.size() == 1)
                bookmarkListLayout.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is already set here, because onAttach runs before onCreate.
        database = DictionaryDatabase.getInstance(getActivity(), null);

        // 3 is the action type when there are no arguments or they lack ACTION_TYPE. newInstance
        // puts only the item id, so dialogs made through it get 3.
        actionType = 3;

        if (getArguments() != null) {
            itemId = getArguments().getInt(ITEM_KEY_ID);
            actionType = getArguments().getInt(ACTION_TYPE, 3);
        }

        // The load runs asynchronously, so folders may still be null when onCreateDialog runs;
        // that method checks for null before reading it.
        new BookmarkLoadTask(this).execute(new String[]{""});
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(LayoutRes.add_bookmark_dialog, null);

        ImageView leftScrollButton = (ImageView) v.findViewById(IdRes.leftBtn);
        ImageView rightScrollButton = (ImageView) v.findViewById(IdRes.rightBtn);

        ColorScroolView colorScrool = (ColorScroolView) v.findViewById(IdRes.colorScroolView);

        closeButton = (ImageView) v.findViewById(IdRes.close_btn);
        acceptButton = (ImageView) v.findViewById(IdRes.acceptButton);

        headerIcon = (ImageView) v.findViewById(IdRes.header_bookmark);

        selectBookmarkLayout = (LinearLayout) v.findViewById(IdRes.selectBookmarkLayout);
        addBookmarkLayout = (LinearLayout) v.findViewById(IdRes.addBookmarkLayout);

        bookmarkNameEdit = (EditText) v.findViewById(IdRes.bookmark_name);
        bookmarkTitle = (TextView) v.findViewById(IdRes.bookmark_title);
        colorLayout = (LinearLayout) v.findViewById(IdRes.bookmark_color_layout);

        selectTitle = (TextView) v.findViewById(IdRes.bookmark_select_title);
        bookmarkSpinner = (Spinner) v.findViewById(IdRes.bookmarkSpinner);
        spinnerArrow = (ImageView) v.findViewById(IdRes.spinner_arrow_down);

        bookmarkList = (ListView) v.findViewById(IdRes.bookmarkList);
        bookmarkListLayout = (LinearLayout) v.findViewById(IdRes.bookmarkListLayout);

        // 3 dp converted to pixels for the screen density, used as the left and right padding of
        // each swatch.
        int margin = AppUtils.dpToPx(3, getActivity());

        // This local is the row that holds the swatches (IdRes.colorLayout). It is a different
        // view from the colorLayout field (IdRes.bookmark_color_layout).
        LinearLayout colorLayout = (LinearLayout) v.findViewById(IdRes.colorLayout);

        // Each entry must be a format Color.parseColor accepts, such as #RRGGBB; otherwise it
        // throws IllegalArgumentException.
        String[] primaryColors = getActivity().getResources().getStringArray(ListResources.primarycolors);
        int[] primaryColorsInt = new int[primaryColors.length];

        for (int i = 0; i < primaryColors.length; i++) {
            primaryColorsInt[i] = Color.parseColor(primaryColors[i]);
        }

        // Math.random() * 100 lies in [0, 100), and the floating-point remainder keeps the index
        // within the array. For example, with 8 colours and 0.537: 53.7 % 8 = 5.7, which is cast
        // to 5.
        selectedColorIndex = (int) (Math.random() * 100 % primaryColorsInt.length);

        // The header icon takes the preselected colour, so it matches the swatch that gets the
        // check mark below.
        headerIcon.setColorFilter(primaryColorsInt[selectedColorIndex]);

        // One listener instance serves every swatch and gets both the scroll view and the colour
        // array.
        ColorSelectListener colorListener = new ColorSelectListener(this, colorScrool, primaryColorsInt);

        for (int i = 0; i < primaryColorsInt.length; i++) {
            LinearLayout swatch = new LinearLayout(getActivity());
            swatch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            swatch.setPadding(margin, 0, margin, 0);
            swatch.setClickable(true);
            swatch.setOnClickListener(colorListener);
            // Each swatch's view id is its index in primaryColorsInt.
            swatch.setId(i);
            // Turning off clipping lets the icon draw past the swatch's padded bounds.
            swatch.setClipChildren(false);
            swatch.setClipToPadding(false);

            ImageView swatchIcon = new ImageView(getActivity());

            // setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                swatchIcon.setBackgroundDrawable(ResourcesCompat.getDrawable(getActivity().getResources(), DrawableRes.bookmark_color_1, null));
            } else {
                swatchIcon.setBackground(ResourcesCompat.getDrawable(getActivity().getResources(), DrawableRes.bookmark_color_1, null));
            }

            swatchIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the preselected swatch shows the check mark, centred inside its circle.
            if (i == selectedColorIndex) {
                swatchIcon.setImageDrawable(ResourcesCompat.getDrawable(getActivity().getResources(), DrawableRes.ic_check_white_18dp, null));
                swatchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // The cast needs bookmark_color_1 to be a shape drawable. SRC_IN then tints it with
            // this swatch's colour while keeping the shape's outline.
            GradientDrawable swatchBackground = (GradientDrawable) swatchIcon.getBackground();
            swatchBackground.setColorFilter(primaryColorsInt[i], PorterDuff.Mode.SRC_IN);
            swatch.addView(swatchIcon);
            colorLayout.addView(swatch);
        }

        // Posted to the view's queue, so it runs later on the UI thread, after this method has
        // added every swatch.
        colorScrool.post(new ScrollToSelectedRunnable(this, colorScrool));

        // The list section is hidden only once folders has loaded and is empty; a null list is
        // left as it is.
        if (folders != null && folders.size() == 0)
            bookmarkListLayout.setVisibility(View.GONE);

        bookmarkList.setAdapter(listAdapter);
        bookmarkSpinner.setAdapter(spinnerAdapter);

        bookmarkSpinner.setOnItemSelectedListener(new TabSelectedListener(this));
        spinnerArrow.setOnClickListener(new SearchButtonListener(this));
        acceptButton.setOnClickListener(new AddBookmarkListener(this, primaryColorsInt));
        closeButton.setOnClickListener(new DismissClickListener(this));
        leftScrollButton.setOnClickListener(new ScrollLeftListener(this, colorScrool));
        rightScrollButton.setOnClickListener(new ScrollRightListener(this, colorScrool));

        // A plain Dialog with no title bar hosts the inflated view, and touching outside the
        // dialog cancels it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation;
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The close button grows from nothing around its centre over 200 ms. It starts after 400
        // ms and overshoots slightly before settling.
        Animation closeEntrance = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        closeEntrance.setDuration(200);
        closeEntrance.setStartOffset(400);
        closeEntrance.setInterpolator(getActivity(), android.R.anim.overshoot_interpolator);

        // These views exist only after onCreateDialog, hence the null checks.
        if (closeButton != null)
            closeButton.startAnimation(closeEntrance);

        // The header icon slides down from 120 px above its place over 250 ms. It starts 600 ms
        // in, after the close button has begun.
        Animation headerEntrance = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -120, TranslateAnimation.ABSOLUTE, 0);

        headerEntrance.setStartOffset(600);
        headerEntrance.setDuration(250);
        headerEntrance.setInterpolator(getActivity(), android.R.anim.decelerate_interpolator);

        if (headerIcon != null)
            headerIcon.startAnimation(headerEntrance);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // actionType is saved under the same key that onCreate reads from the arguments.
        outState.putInt(ACTION_TYPE, actionType);
    }
}
