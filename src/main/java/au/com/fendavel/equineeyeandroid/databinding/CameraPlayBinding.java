/*
 * Turns the camera_play layout into an object whose fields hold typed references to its views, so
 * callers reach each view without doing their own ID lookups. Callers either go through inflate,
 * which inflates the layout and passes the root to bind, or call bind directly on a view tree that
 * is already inflated. bind looks up each required view by ID beneath the root and stops at the
 * first absent one, throwing with that ID. Otherwise it hands all the found views to the private
 * constructor. All fields are final, so one binding describes one view tree for its whole life,
 * and a new tree needs a new bind call.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. The constructor is
 * private and bind is its only caller, so an instance can exist only after every lookup has
 * succeeded; no partly filled binding can be built.
 */
public final class CameraPlayBinding implements ViewBinding {
    /**
     * The top of the bound tree, kept private and exposed through getRoot. bind casts the view it
     * receives to ConstraintLayout, so a root of any other type fails there with a
     * ClassCastException instead of producing a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Buttons looked up by the IDs that match their names. Like each looked-up field here, each
     * one is final and set once by the constructor. bind calls the constructor only after
     * null-checking the view, so none of these reads null on a built binding.
     */
    @NonNull
    public final Button button10;

    @NonNull
    public final Button button11;

    @NonNull
    public final Button button12;

    @NonNull
    public final Button button13;

    @NonNull
    public final Button button14;

    @NonNull
    public final Button button6;

    @NonNull
    public final Button button61;

    @NonNull
    public final Button button62;

    @NonNull
    public final Button button66;

    @NonNull
    public final Button button67;

    @NonNull
    public final Button button68;

    @NonNull
    public final Button button69;

    @NonNull
    public final Button button8;

    @NonNull
    public final Button button9;

    /**
     * The Box, View and ViewLandscape fields are separate ConstraintLayout views with their own
     * IDs. bind requires all of them, so a layout that leaves out any single one cannot be bound
     * at all.
     */
    @NonNull
    public final ConstraintLayout captureBox;

    @NonNull
    public final ImageView captureImage;

    /**
     * Each image view ending in Landscape is a separate view from its counterpart without the
     * suffix, and has its own ID. Both must be present in the same inflated tree for bind to
     * succeed.
     */
    @NonNull
    public final ImageView captureImageLandscape;

    @NonNull
    public final ConstraintLayout captureView;

    @NonNull
    public final ConstraintLayout captureViewLandscape;

    /**
     * Looked up by its own ID like the other containers. It is a different object from the root
     * and from parentConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout constraintLayout9;

    @NonNull
    public final ConstraintLayout flipHorizontalBox;

    @NonNull
    public final ImageView flipHorizontalImage;

    @NonNull
    public final ImageView flipHorizontalImageLandscape;

    @NonNull
    public final ConstraintLayout flipHorizontalView;

    @NonNull
    public final ConstraintLayout flipHorizontalViewLandscape;

    @NonNull
    public final ConstraintLayout flipVerticalBox;

    @NonNull
    public final ImageView flipVerticalImage;

    @NonNull
    public final ImageView flipVerticalImageLandscape;

    @NonNull
    public final ConstraintLayout flipVerticalView;

    @NonNull
    public final ConstraintLayout flipVerticalViewLandscape;

    @NonNull
    public final ConstraintLayout fullscreenBox;

    /**
     * Typed as GLSurfaceView, so the view under the gls_view ID must be that class or a subclass.
     * The field name is in camel case, while the resource ID it comes from uses an underscore.
     */
    @NonNull
    public final GLSurfaceView glsView;

    /**
     * A ConstraintLayout Guideline, a positioning helper that takes no space on screen. bind still
     * treats it as required and throws if it is absent.
     */
    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final ImageButton imageButton11;

    @NonNull
    public final ImageView imageView13;

    /**
     * The maximised and minimised options containers are looked up independently. Each has its own
     * null check, so a layout that keeps only one of them fails to bind.
     */
    @NonNull
    public final ConstraintLayout maximisedOptionsConstraintLayout;

    @NonNull
    public final ImageView minimiseImageLandscape;

    @NonNull
    public final ConstraintLayout minimiseViewLandscape;

    @NonNull
    public final ConstraintLayout minimisedOptionsConstraintLayout;

    @NonNull
    public final TextView mutedTextView;

    /**
     * Not looked up by ID. bind fills it with the root itself, so this field and getRoot return
     * the same ConstraintLayout object.
     */
    @NonNull
    public final ConstraintLayout parentConstraintLayout;

    @NonNull
    public final ConstraintLayout recordBox;

    @NonNull
    public final ImageView recordImage;

    @NonNull
    public final ImageView recordImageLandscape;

    @NonNull
    public final ConstraintLayout recordView;

    @NonNull
    public final ConstraintLayout recordViewLandscape;

    @NonNull
    public final ConstraintLayout soundBox;

    @NonNull
    public final ImageView soundImage;

    @NonNull
    public final ImageView soundImageLandscape;

    @NonNull
    public final ConstraintLayout soundView;

    @NonNull
    public final ConstraintLayout soundViewLandscape;

    @NonNull
    public final ConstraintLayout speakBox;

    @NonNull
    public final ImageView speakImage;

    @NonNull
    public final ImageView speakImageLandscape;

    @NonNull
    public final ConstraintLayout speakView;

    @NonNull
    public final ConstraintLayout speakViewLandscape;

    /**
     * Text views looked up by the IDs that match their names. titleTextView55 and titleTextView555
     * are separate views with separate IDs and separate checks.
     */
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView titleTextView4;

    @NonNull
    public final TextView titleTextView41;

    @NonNull
    public final TextView titleTextView42;

    @NonNull
    public final TextView titleTextView43;

    @NonNull
    public final TextView titleTextView44;

    @NonNull
    public final TextView titleTextView45;

    @NonNull
    public final TextView titleTextView48;

    @NonNull
    public final TextView titleTextView5;

    @NonNull
    public final TextView titleTextView50;

    @NonNull
    public final TextView titleTextView53;

    @NonNull
    public final TextView titleTextView55;

    @NonNull
    public final TextView titleTextView555;

    @NonNull
    public final TextView titleTextView58;

    /**
     * Stores each argument in the field of the same name without checking it. Many parameters
     * share a type, so swapping two arguments would still compile but would bind the wrong views.
     * The call in bind must therefore keep exactly this parameter order.
     */
    private CameraPlayBinding(@NonNull ConstraintLayout rootView, @NonNull Button button10,
            @NonNull Button button11, @NonNull Button button12, @NonNull Button button13,
            @NonNull Button button14, @NonNull Button button6, @NonNull Button button61,
            @NonNull Button button62, @NonNull Button button66, @NonNull Button button67,
            @NonNull Button button68, @NonNull Button button69, @NonNull Button button8,
            @NonNull Button button9, @NonNull ConstraintLayout captureBox,
            @NonNull ImageView captureImage, @NonNull ImageView captureImageLandscape,
            @NonNull ConstraintLayout captureView, @NonNull ConstraintLayout captureViewLandscape,
            @NonNull ConstraintLayout constraintLayout9, @NonNull ConstraintLayout flipHorizontalBox,
            @NonNull ImageView flipHorizontalImage,
            @NonNull ImageView flipHorizontalImageLandscape,
            @NonNull ConstraintLayout flipHorizontalView,
            @NonNull ConstraintLayout flipHorizontalViewLandscape,
            @NonNull ConstraintLayout flipVerticalBox, @NonNull ImageView flipVerticalImage,
            @NonNull ImageView flipVerticalImageLandscape,
            @NonNull ConstraintLayout flipVerticalView,
            @NonNull ConstraintLayout flipVerticalViewLandscape,
            @NonNull ConstraintLayout fullscreenBox, @NonNull GLSurfaceView glsView,
            @NonNull Guideline guideline4, @NonNull ImageButton imageButton11,
            @NonNull ImageView imageView13,
            @NonNull ConstraintLayout maximisedOptionsConstraintLayout,
            @NonNull ImageView minimiseImageLandscape,
            @NonNull ConstraintLayout minimiseViewLandscape,
            @NonNull ConstraintLayout minimisedOptionsConstraintLayout,
            @NonNull TextView mutedTextView, @NonNull ConstraintLayout parentConstraintLayout,
            @NonNull ConstraintLayout recordBox, @NonNull ImageView recordImage,
            @NonNull ImageView recordImageLandscape, @NonNull ConstraintLayout recordView,
            @NonNull ConstraintLayout recordViewLandscape, @NonNull ConstraintLayout soundBox,
            @NonNull ImageView soundImage, @NonNull ImageView soundImageLandscape,
            @NonNull ConstraintLayout soundView, @NonNull ConstraintLayout soundViewLandscape,
            @NonNull ConstraintLayout speakBox, @NonNull ImageView speakImage,
            @NonNull ImageView speakImageLandscape, @NonNull ConstraintLayout speakView,
            @NonNull ConstraintLayout speakViewLandscape, @NonNull TextView titleTextView,
            @NonNull TextView titleTextView4, @NonNull TextView titleTextView41,
            @NonNull TextView titleTextView42, @NonNull TextView titleTextView43,
            @NonNull TextView titleTextView44, @NonNull TextView titleTextView45,
            @NonNull TextView titleTextView48, @NonNull TextView titleTextView5,
            @NonNull TextView titleTextView50, @NonNull TextView titleTextView53,
            @NonNull TextView titleTextView55, @NonNull TextView titleTextView555,
            @NonNull TextView titleTextView58) {
        this.rootView = rootView;
        this.button10 = button10;
        this.button11 = button11;
        this.button12 = button12;
        this.button13 = button13;
        this.button14 = button14;
        this.button6 = button6;
        this.button61 = button61;
        this.button62 = button62;
        this.button66 = button66;
        this.button67 = button67;
        this.button68 = button68;
        this.button69 = button69;
        this.button8 = button8;
        this.button9 = button9;
        this.captureBox = captureBox;
        this.captureImage = captureImage;
        this.captureImageLandscape = captureImageLandscape;
        this.captureView = captureView;
        this.captureViewLandscape = captureViewLandscape;
        this.constraintLayout9 = constraintLayout9;
        this.flipHorizontalBox = flipHorizontalBox;
        this.flipHorizontalImage = flipHorizontalImage;
        this.flipHorizontalImageLandscape = flipHorizontalImageLandscape;
        this.flipHorizontalView = flipHorizontalView;
        this.flipHorizontalViewLandscape = flipHorizontalViewLandscape;
        this.flipVerticalBox = flipVerticalBox;
        this.flipVerticalImage = flipVerticalImage;
        this.flipVerticalImageLandscape = flipVerticalImageLandscape;
        this.flipVerticalView = flipVerticalView;
        this.flipVerticalViewLandscape = flipVerticalViewLandscape;
        this.fullscreenBox = fullscreenBox;
        this.glsView = glsView;
        this.guideline4 = guideline4;
        this.imageButton11 = imageButton11;
        this.imageView13 = imageView13;
        this.maximisedOptionsConstraintLayout = maximisedOptionsConstraintLayout;
        this.minimiseImageLandscape = minimiseImageLandscape;
        this.minimiseViewLandscape = minimiseViewLandscape;
        this.minimisedOptionsConstraintLayout = minimisedOptionsConstraintLayout;
        this.mutedTextView = mutedTextView;
        // Receives the same object as rootView, stored under a second public name.
        this.parentConstraintLayout = parentConstraintLayout;
        this.recordBox = recordBox;
        this.recordImage = recordImage;
        this.recordImageLandscape = recordImageLandscape;
        this.recordView = recordView;
        this.recordViewLandscape = recordViewLandscape;
        this.soundBox = soundBox;
        this.soundImage = soundImage;
        this.soundImageLandscape = soundImageLandscape;
        this.soundView = soundView;
        this.soundViewLandscape = soundViewLandscape;
        this.speakBox = speakBox;
        this.speakImage = speakImage;
        this.speakImageLandscape = speakImageLandscape;
        this.speakView = speakView;
        this.speakViewLandscape = speakViewLandscape;
        this.titleTextView = titleTextView;
        this.titleTextView4 = titleTextView4;
        this.titleTextView41 = titleTextView41;
        this.titleTextView42 = titleTextView42;
        this.titleTextView43 = titleTextView43;
        this.titleTextView44 = titleTextView44;
        this.titleTextView45 = titleTextView45;
        this.titleTextView48 = titleTextView48;
        this.titleTextView5 = titleTextView5;
        this.titleTextView50 = titleTextView50;
        this.titleTextView53 = titleTextView53;
        this.titleTextView55 = titleTextView55;
        this.titleTextView555 = titleTextView555;
        this.titleTextView58 = titleTextView58;
    }

    /**
     * Returns the root passed to the constructor. That is the view handed to bind and the same
     * object held in parentConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and a false flag. The branch that calls parent.addView is
        // never taken on this path, so the missing parent causes no failure.
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout parameters during inflation and is added to only when
     * attachToParent is true. In that case parent must be non-null, because addView is called on
     * it directly.
     */
    @NonNull
    public static CameraPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false as the attach flag even when attachToParent is true, so LayoutInflater
        // returns the inflated root rather than the parent. bind needs that root, and passing true
        // here would hand it the parent instead.
        View root = inflater.inflate(R.layout.camera_play, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs. If bind then throws for a missing view, the
            // root stays added to parent even though no binding is returned.
            parent.addView(root);
        }
        // All view lookups happen in bind, so a layout that lacks a required view fails here,
        // after inflation has already succeeded.
        return bind(root);
    }

    /**
     * Needs a ConstraintLayout root whose descendants carry each required ID. Any view tree that
     * meets this can be bound, whether it came from inflate or from elsewhere.
     */
    @NonNull
    public static CameraPlayBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by ID.
        int id;
        // Labeled block. Each break leaves the block with id still holding the ID just tried,
        // skips the return, and falls through to the throw below. Reaching the end of the block
        // means every lookup succeeded, and the method returns from inside it.
        missingId: {
            // id is assigned before each lookup so the value survives the break. Example: if
            // button10 and button11 are found but button12 is not, id is R.id.button12 at the
            // break, and the thrown message names button12.
            id = R.id.button10;
            // findChildViewById searches beneath rootView and returns null when no view has the
            // ID. Its result is cast to the declared local type on assignment, so a view of the
            // wrong class fails with ClassCastException rather than being reported as missing.
            Button button10 = ViewBindings.findChildViewById(rootView, id);
            if (button10 == null) {
                break missingId;
            }

            id = R.id.button11;
            Button button11 = ViewBindings.findChildViewById(rootView, id);
            if (button11 == null) {
                break missingId;
            }

            id = R.id.button12;
            Button button12 = ViewBindings.findChildViewById(rootView, id);
            if (button12 == null) {
                break missingId;
            }

            id = R.id.button13;
            Button button13 = ViewBindings.findChildViewById(rootView, id);
            if (button13 == null) {
                break missingId;
            }

            id = R.id.button14;
            Button button14 = ViewBindings.findChildViewById(rootView, id);
            if (button14 == null) {
                break missingId;
            }

            // Lookup order decides which ID is reported when several views are absent. Only the
            // first missing one in this sequence is named, and the views after it are never
            // searched.
            id = R.id.button6;
            Button button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.button61;
            Button button61 = ViewBindings.findChildViewById(rootView, id);
            if (button61 == null) {
                break missingId;
            }

            id = R.id.button62;
            Button button62 = ViewBindings.findChildViewById(rootView, id);
            if (button62 == null) {
                break missingId;
            }

            id = R.id.button66;
            Button button66 = ViewBindings.findChildViewById(rootView, id);
            if (button66 == null) {
                break missingId;
            }

            id = R.id.button67;
            Button button67 = ViewBindings.findChildViewById(rootView, id);
            if (button67 == null) {
                break missingId;
            }

            id = R.id.button68;
            Button button68 = ViewBindings.findChildViewById(rootView, id);
            if (button68 == null) {
                break missingId;
            }

            id = R.id.button69;
            Button button69 = ViewBindings.findChildViewById(rootView, id);
            if (button69 == null) {
                break missingId;
            }

            id = R.id.button8;
            Button button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button9;
            Button button9 = ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) {
                break missingId;
            }

            // The lookups move from buttons to ConstraintLayout containers, but every step keeps
            // the same shape. Adding a required view means adding one more assign, lookup and null
            // check to this chain, plus a matching constructor parameter and field.
            id = R.id.captureBox;
            ConstraintLayout captureBox = ViewBindings.findChildViewById(rootView, id);
            if (captureBox == null) {
                break missingId;
            }

            id = R.id.captureImage;
            ImageView captureImage = ViewBindings.findChildViewById(rootView, id);
            if (captureImage == null) {
                break missingId;
            }

            id = R.id.captureImageLandscape;
            ImageView captureImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (captureImageLandscape == null) {
                break missingId;
            }

            id = R.id.captureView;
            ConstraintLayout captureView = ViewBindings.findChildViewById(rootView, id);
            if (captureView == null) {
                break missingId;
            }

            id = R.id.captureViewLandscape;
            ConstraintLayout captureViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (captureViewLandscape == null) {
                break missingId;
            }

            id = R.id.constraintLayout9;
            ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout9 == null) {
                break missingId;
            }

            id = R.id.flipHorizontalBox;
            ConstraintLayout flipHorizontalBox = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalBox == null) {
                break missingId;
            }

            id = R.id.flipHorizontalImage;
            ImageView flipHorizontalImage = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalImage == null) {
                break missingId;
            }

            id = R.id.flipHorizontalImageLandscape;
            ImageView flipHorizontalImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalImageLandscape == null) {
                break missingId;
            }

            id = R.id.flipHorizontalView;
            ConstraintLayout flipHorizontalView = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalView == null) {
                break missingId;
            }

            id = R.id.flipHorizontalViewLandscape;
            ConstraintLayout flipHorizontalViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalViewLandscape == null) {
                break missingId;
            }

            id = R.id.flipVerticalBox;
            ConstraintLayout flipVerticalBox = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalBox == null) {
                break missingId;
            }

            id = R.id.flipVerticalImage;
            ImageView flipVerticalImage = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalImage == null) {
                break missingId;
            }

            id = R.id.flipVerticalImageLandscape;
            ImageView flipVerticalImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalImageLandscape == null) {
                break missingId;
            }

            id = R.id.flipVerticalView;
            ConstraintLayout flipVerticalView = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalView == null) {
                break missingId;
            }

            id = R.id.flipVerticalViewLandscape;
            ConstraintLayout flipVerticalViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalViewLandscape == null) {
                break missingId;
            }

            id = R.id.fullscreenBox;
            ConstraintLayout fullscreenBox = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenBox == null) {
                break missingId;
            }

            // The ID here is gls_view while the local and the field use glsView. A rename on
            // either side must keep the two matched by hand.
            id = R.id.gls_view;
            GLSurfaceView glsView = ViewBindings.findChildViewById(rootView, id);
            if (glsView == null) {
                break missingId;
            }

            // Guideline is looked up through the same generic call as ordinary views. It needs no
            // special handling beyond its declared type.
            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.imageButton11;
            ImageButton imageButton11 = ViewBindings.findChildViewById(rootView, id);
            if (imageButton11 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            // The long names here are still plain ID lookups. Their results are checked for null
            // exactly as the short ones are.
            id = R.id.maximisedOptionsConstraintLayout;
            ConstraintLayout maximisedOptionsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (maximisedOptionsConstraintLayout == null) {
                break missingId;
            }

            id = R.id.minimiseImageLandscape;
            ImageView minimiseImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (minimiseImageLandscape == null) {
                break missingId;
            }

            id = R.id.minimiseViewLandscape;
            ConstraintLayout minimiseViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (minimiseViewLandscape == null) {
                break missingId;
            }

            id = R.id.minimisedOptionsConstraintLayout;
            ConstraintLayout minimisedOptionsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (minimisedOptionsConstraintLayout == null) {
                break missingId;
            }

            // mutedTextView is the last lookup before the root is cast. A view missing up to this
            // point is therefore reported before a wrong root type would be.
            id = R.id.mutedTextView;
            TextView mutedTextView = ViewBindings.findChildViewById(rootView, id);
            if (mutedTextView == null) {
                break missingId;
            }

            // The root is cast here instead of being looked up. If rootView is not a
            // ConstraintLayout, this throws ClassCastException only after every lookup above has
            // succeeded, and before any lookup below runs.
            ConstraintLayout parentConstraintLayout = (ConstraintLayout) rootView;

            // Lookups resume after the cast. From here on, a missing view is reported only when
            // the root has already passed the cast.
            id = R.id.recordBox;
            ConstraintLayout recordBox = ViewBindings.findChildViewById(rootView, id);
            if (recordBox == null) {
                break missingId;
            }

            id = R.id.recordImage;
            ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
            if (recordImage == null) {
                break missingId;
            }

            id = R.id.recordImageLandscape;
            ImageView recordImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (recordImageLandscape == null) {
                break missingId;
            }

            id = R.id.recordView;
            ConstraintLayout recordView = ViewBindings.findChildViewById(rootView, id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.recordViewLandscape;
            ConstraintLayout recordViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (recordViewLandscape == null) {
                break missingId;
            }

            id = R.id.soundBox;
            ConstraintLayout soundBox = ViewBindings.findChildViewById(rootView, id);
            if (soundBox == null) {
                break missingId;
            }

            id = R.id.soundImage;
            ImageView soundImage = ViewBindings.findChildViewById(rootView, id);
            if (soundImage == null) {
                break missingId;
            }

            id = R.id.soundImageLandscape;
            ImageView soundImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (soundImageLandscape == null) {
                break missingId;
            }

            id = R.id.soundView;
            ConstraintLayout soundView = ViewBindings.findChildViewById(rootView, id);
            if (soundView == null) {
                break missingId;
            }

            id = R.id.soundViewLandscape;
            ConstraintLayout soundViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (soundViewLandscape == null) {
                break missingId;
            }

            id = R.id.speakBox;
            ConstraintLayout speakBox = ViewBindings.findChildViewById(rootView, id);
            if (speakBox == null) {
                break missingId;
            }

            id = R.id.speakImage;
            ImageView speakImage = ViewBindings.findChildViewById(rootView, id);
            if (speakImage == null) {
                break missingId;
            }

            id = R.id.speakImageLandscape;
            ImageView speakImageLandscape = ViewBindings.findChildViewById(rootView, id);
            if (speakImageLandscape == null) {
                break missingId;
            }

            id = R.id.speakView;
            ConstraintLayout speakView = ViewBindings.findChildViewById(rootView, id);
            if (speakView == null) {
                break missingId;
            }

            id = R.id.speakViewLandscape;
            ConstraintLayout speakViewLandscape = ViewBindings.findChildViewById(rootView, id);
            if (speakViewLandscape == null) {
                break missingId;
            }

            // The text views come last in the chain. A missing text view is reported only when
            // every container and image view above was found.
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView4;
            TextView titleTextView4 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView4 == null) {
                break missingId;
            }

            id = R.id.titleTextView41;
            TextView titleTextView41 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView41 == null) {
                break missingId;
            }

            id = R.id.titleTextView42;
            TextView titleTextView42 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView42 == null) {
                break missingId;
            }

            id = R.id.titleTextView43;
            TextView titleTextView43 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView43 == null) {
                break missingId;
            }

            id = R.id.titleTextView44;
            TextView titleTextView44 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView44 == null) {
                break missingId;
            }

            id = R.id.titleTextView45;
            TextView titleTextView45 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView45 == null) {
                break missingId;
            }

            id = R.id.titleTextView48;
            TextView titleTextView48 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView48 == null) {
                break missingId;
            }

            id = R.id.titleTextView5;
            TextView titleTextView5 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView5 == null) {
                break missingId;
            }

            id = R.id.titleTextView50;
            TextView titleTextView50 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView50 == null) {
                break missingId;
            }

            id = R.id.titleTextView53;
            TextView titleTextView53 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView53 == null) {
                break missingId;
            }

            id = R.id.titleTextView55;
            TextView titleTextView55 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView55 == null) {
                break missingId;
            }

            id = R.id.titleTextView555;
            TextView titleTextView555 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView555 == null) {
                break missingId;
            }

            // Last check. Once titleTextView58 is found, no lookups remain and the binding can be
            // built.
            id = R.id.titleTextView58;
            TextView titleTextView58 = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView58 == null) {
                break missingId;
            }

            // Casts rootView to ConstraintLayout a second time for the private rootView field, so
            // rootView and parentConstraintLayout end up as the same object. The arguments follow
            // the constructor's parameter order exactly.
            return new CameraPlayBinding((ConstraintLayout) rootView, button10, button11, button12,
                    button13, button14, button6, button61, button62, button66, button67, button68,
                    button69, button8, button9, captureBox, captureImage, captureImageLandscape,
                    captureView, captureViewLandscape, constraintLayout9, flipHorizontalBox,
                    flipHorizontalImage, flipHorizontalImageLandscape, flipHorizontalView,
                    flipHorizontalViewLandscape, flipVerticalBox, flipVerticalImage,
                    flipVerticalImageLandscape, flipVerticalView, flipVerticalViewLandscape,
                    fullscreenBox, glsView, guideline4, imageButton11, imageView13,
                    maximisedOptionsConstraintLayout, minimiseImageLandscape, minimiseViewLandscape,
                    minimisedOptionsConstraintLayout, mutedTextView, parentConstraintLayout,
                    recordBox, recordImage, recordImageLandscape, recordView, recordViewLandscape,
                    soundBox, soundImage, soundImageLandscape, soundView, soundViewLandscape,
                    speakBox, speakImage, speakImageLandscape, speakView, speakViewLandscape,
                    titleTextView, titleTextView4, titleTextView41, titleTextView42,
                    titleTextView43, titleTextView44, titleTextView45, titleTextView48,
                    titleTextView5, titleTextView50, titleTextView53, titleTextView55,
                    titleTextView555, titleTextView58);
        }
        // getResourceName turns the numeric ID into a package:type/entry string. For a missing
        // button10 the message reads "Missing required view with ID:
        // au.com.fendavel.equineeyeandroid:id/button10".
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break. Callers see a NullPointerException for a missing view, and
        // no binding is returned over an incomplete tree.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
