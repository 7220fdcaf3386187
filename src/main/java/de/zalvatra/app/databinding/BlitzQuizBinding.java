/*
 * Binds a quiz screen layout to a view model and a click handler. It writes the model's question,
 * question image, countdown progress, countdown label, fill color and smile count into the views.
 * Each setter or model change notification sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose mask
 * matches. The model is observed in local slot 0, so its property changes arrive through
 * onFieldChange; the handler is not observed and is only wrapped in two reusable click listeners.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import de.zalvatra.app.R;

/**
 * The data binding runtime calls executeBindings after requestRebind; code here only records what
 * changed and lets that pass apply it.
 */
public class BlitzQuizBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that have an id but no binding
     * expression; tagged views take slots 0 to 9, so these start at 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.maincontainer, 11);
        sViewsWithIds.put(R.id.cdcontainer, 12);
        sViewsWithIds.put(R.id.answersContainer, 13);
        sViewsWithIds.put(R.id.end, 14);
        sViewsWithIds.put(R.id.cdcontainer, 15);
        sViewsWithIds.put(R.id.introView, 16);
        sViewsWithIds.put(R.id.introTx1, 17);
        sViewsWithIds.put(R.id.introTx2, 18);
        sViewsWithIds.put(R.id.countDownText, 19);
        sViewsWithIds.put(R.id.introProgress, 20);
    }
    // views
    public final de.zalvatra.app.challenges_v2.quiz.AnswerView answer1;
    public final de.zalvatra.app.challenges_v2.quiz.AnswerView answer2;
    public final de.zalvatra.app.challenges_v2.quiz.AnswerView answer3;
    public final de.zalvatra.app.challenges_v2.quiz.AnswerView answer4;
    public final de.belvivel.layout.percent.PercentFrameLayout answersContainer;
    public final android.widget.FrameLayout cdcontainer;
    public final android.widget.FrameLayout cdcontainer1;
    public final de.belvivel.layout.text.CustomTextView countDownText;
    public final de.zalvatra.app.challenges_v2.quiz.BlitzCountDown countdown;
    public final android.widget.FrameLayout end;
    public final de.belvivel.layout.text.CustomTextView introButton;
    public final android.widget.ProgressBar introProgress;
    public final de.belvivel.layout.text.CustomTextView introTx1;
    public final de.belvivel.layout.text.CustomTextView introTx2;
    public final android.widget.RelativeLayout introView;
    public final android.widget.FrameLayout maincontainer;
    /**
     * Views with binding expressions but no id are kept private and reached only through
     * executeBindings.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final de.zalvatra.app.view.RImageView mboundView2;
    private final de.belvivel.layout.text.CustomTextView mboundView4;
    public final de.belvivel.layout.text.CustomTextView questionText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    private de.zalvatra.app.view.model.BlitzQuizViewModel mModel;
    private de.zalvatra.app.view.handler.BlitzQuizHandler mHandler;
    /**
     * Bits: 0x1 model replaced or all its properties changed, 0x2 handler, 0x4 quiz, 0x8 progress,
     * 0x10 progressText, 0x20 fillColor, 0x40 smiles, 0x80 full invalidate; -1 starts every bit
     * set, so everything is pending.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mIntroClickListener;
    private OnClickListenerImpl1 mAnswerClickListener;

    public BlitzQuizBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; the model uses slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // 21 slots in total: tagged views fill 0 to 9 and the id views from sViewsWithIds fill 10
        // to 20.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.answer1 = (de.zalvatra.app.challenges_v2.quiz.AnswerView) bindings[5];
        // mapBindings found this view by its tag, so the tag is cleared once the reference is
        // held.
        this.answer1.setTag(null);
        this.answer2 = (de.zalvatra.app.challenges_v2.quiz.AnswerView) bindings[6];
        this.answer2.setTag(null);
        this.answer3 = (de.zalvatra.app.challenges_v2.quiz.AnswerView) bindings[7];
        this.answer3.setTag(null);
        this.answer4 = (de.zalvatra.app.challenges_v2.quiz.AnswerView) bindings[8];
        this.answer4.setTag(null);
        this.answersContainer = (de.belvivel.layout.percent.PercentFrameLayout) bindings[13];
        this.cdcontainer = (android.widget.FrameLayout) bindings[12];
        this.cdcontainer1 = (android.widget.FrameLayout) bindings[15];
        this.countDownText = (de.belvivel.layout.text.CustomTextView) bindings[19];
        this.countdown = (de.zalvatra.app.challenges_v2.quiz.BlitzCountDown) bindings[3];
        this.countdown.setTag(null);
        this.end = (android.widget.FrameLayout) bindings[14];
        this.introButton = (de.belvivel.layout.text.CustomTextView) bindings[9];
        this.introButton.setTag(null);
        this.introProgress = (android.widget.ProgressBar) bindings[20];
        this.introTx1 = (de.belvivel.layout.text.CustomTextView) bindings[17];
        this.introTx2 = (de.belvivel.layout.text.CustomTextView) bindings[18];
        this.introView = (android.widget.RelativeLayout) bindings[16];
        this.maincontainer = (android.widget.FrameLayout) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (de.zalvatra.app.view.RImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (de.belvivel.layout.text.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.questionText = (de.belvivel.layout.text.CustomTextView) bindings[1];
        this.questionText.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[10];
        // Stores this binding on the root view so the view can later be mapped back to this
        // binding.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so one full pass rewrites
                // all views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout has no variable for, so a caller can tell the variable was
     * ignored.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7: model, 3: handler
        if (7 == variableId) {
            setModel((de.zalvatra.app.view.model.BlitzQuizViewModel) variable);
        }
        else if (3 == variableId) {
            setHandler((de.zalvatra.app.view.handler.BlitzQuizHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(de.zalvatra.app.view.model.BlitzQuizViewModel Model) {
        // Observes the new model in slot 0 in place of any earlier one, so its property change
        // events reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners on this binding that the model variable itself changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public de.zalvatra.app.view.model.BlitzQuizViewModel getModel() {
        return mModel;
    }
    public void setHandler(de.zalvatra.app.view.handler.BlitzQuizHandler Handler) {
        // Not registered as an observable; only another setHandler call triggers a listener
        // refresh.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public de.zalvatra.app.view.handler.BlitzQuizHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other slot id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.zalvatra.app.view.model.BlitzQuizViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.zalvatra.app.view.model.BlitzQuizViewModel Model, int fieldId) {
        // fieldId 0 means every model property may have changed; 0x1 is in each model mask, so all
        // model-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            // fillColor
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            // progress
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // progressText
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // quiz
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // smiles
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Changes to any other model property return false and do not mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take-and-clear under the lock means a change that arrives while the views update sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelProgressText = null;
        java.lang.String textValMboundView4 = null;
        int modelFillColor = 0;
        final de.zalvatra.app.view.model.BlitzQuizViewModel model = mModel;
        int modelSmiles = 0;
        final de.zalvatra.app.view.handler.BlitzQuizHandler handler = mHandler;
        android.view.View.OnClickListener introClickListener = null;
        java.lang.String quizQuestion = null;
        android.view.View.OnClickListener answerClickListener = null;
        java.lang.String quizQuestionImage = null;
        de.zalvatra.app.model.components.challenge.QuizComponent quiz = null;
        float modelProgress = 0f;

        // 0xfd is every bit except the handler bit 0x2, so a pass triggered only by setHandler
        // skips all model reads.
        if ((dirtyFlags & 0xfdL) != 0) {
            // Example: a progressText change sets 0x10; 0x10 & 0x91 is nonzero so the text is
            // re-read, while 0x10 & 0xa1 is zero so the fill color is not.
            if ((dirtyFlags & 0x91L) != 0 && model != null) {
                modelProgressText = model.getProgressText();
            }
            if ((dirtyFlags & 0xa1L) != 0 && model != null) {
                modelFillColor = model.getFillColor();
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    modelSmiles = model.getSmiles();
                }
                // With a null model smiles stays 0, so the label shows "0" rather than being
                // empty.
                textValMboundView4 = java.lang.String.valueOf(modelSmiles);
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (model != null) {
                    quiz = model.getQuiz();
                }
                // A null quiz leaves question and image null, and those nulls are still written to
                // the views below.
                if (quiz != null) {
                    quizQuestion = quiz.question;
                    quizQuestionImage = quiz.questionImage;
                }
            }
            if ((dirtyFlags & 0x89L) != 0 && model != null) {
                modelProgress = model.getProgress();
            }
        }
        // With a null handler both listeners stay null, and the block below then removes click
        // handling from all five views.
        if ((dirtyFlags & 0x82L) != 0 && handler != null) {
            if (mIntroClickListener == null) {
                mIntroClickListener = new OnClickListenerImpl();
            }
            // setValue returns the listener itself here because handler is non-null.
            introClickListener = mIntroClickListener.setValue(handler);

            if (mAnswerClickListener == null) {
                mAnswerClickListener = new OnClickListenerImpl1();
            }
            answerClickListener = mAnswerClickListener.setValue(handler);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // All four answers share one listener; the handler's click receives the tapped view to
            // tell them apart.
            this.answer1.setOnClickListener(answerClickListener);
            this.answer2.setOnClickListener(answerClickListener);
            this.answer3.setOnClickListener(answerClickListener);
            this.answer4.setOnClickListener(answerClickListener);
            this.introButton.setOnClickListener(introClickListener);
        }
        // Each view write uses the same mask as its read above, so a view is written only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x89L) != 0) {
            this.countdown.setProgress(modelProgress);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.countdown.setCircleText(modelProgressText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.countdown.setFillColor(modelFillColor);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // The image string goes to setUri as is, including null when there is no model or
            // quiz.
            this.mboundView2.setUri(quizQuestionImage);
            TextViewBindingAdapter.setText(this.questionText, quizQuestion);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, textValMboundView4);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.BlitzQuizHandler value;
        /**
         * Returning null for a null handler lets the result go straight to setOnClickListener to
         * clear a click listener.
         */
        public OnClickListenerImpl setValue(de.zalvatra.app.view.handler.BlitzQuizHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler's introClick; in this binding it is
            // attached only after setValue received a non-null handler.
            this.value.introClick(arg0);
        }
    }
    /**
     * Shared by the four answer views and forwards each click to the handler's click method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.BlitzQuizHandler value;
        public OnClickListenerImpl1 setValue(de.zalvatra.app.view.handler.BlitzQuizHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0);
        }
    }
    public static BlitzQuizBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzQuizBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // DataBindingUtil.inflate inflates the blitz_quiz layout under the given parent and
        // returns its binding.
        return (BlitzQuizBinding)androidx.databinding.DataBindingUtil.<BlitzQuizBinding>inflate(inflater, R.layout.blitz_quiz, root, attachToRoot, component);
    }
    public static BlitzQuizBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzQuizBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent component) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.blitz_quiz, null, false), component);
    }
    public static BlitzQuizBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzQuizBinding bind(android.view.View view, DataBindingComponent component) {
        // Only the layout's root carries this tag; any other view, including one with a null tag,
        // fails here.
        if (!"layout/blitz_quiz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BlitzQuizBinding(component, view);
    }
}
