/*
 * Shows a store's questionnaire one step at a time and builds an input view for each question of
 * the current step. bindViews loads the questionnaire and its steps for storeId and draws the
 * first step. renderStep then draws the step at currentIndex and advances currentIndex, so after
 * each draw it points at the next step. Each question type becomes a renderer whose views go into
 * questionContainer; all renderers share the fragment's answers map through renderParams, and the
 * map is emptied at each draw. When currentIndex reaches stepCount, the fragment leaves the flow
 * instead of drawing.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import b5.FooterBinding;
import app.layout.ShopSearchBinding;
import app.dialogs.MessageDialog;
import app.util.ViewHelper;
import callbacks.ResultListener;
import app.listeners.CheckboxListener;
import app.questions.ChoiceCheckListener;
import app.questions.ChoiceQuestionRenderer;
import app.questions.QuestionRenderer;
import app.questions.SpinnerSelectListener;
import app.questions.TextAnswerWatcher;
import app.questions.TextQuestionRenderer;
import helpers.MessageUtils;
import callbacks.CouponView;
import jp.selnerex.android.ble.beacon.ListenerHolder;
import com.activeandroid.query.Select;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Step;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.ui.listeners.ViewClickDispatcher;

public class QuestionnaireFragment extends BaseFragment implements CouponView {

    public static final int DEFAULT_INDEX = 0;

    public List<Question> questions;
    public List<Step> steps;
    public Step currentStep;
    public ShopSearchBinding binding;
    public FooterBinding footerBinding;
    /**
     * Holds the context and the answers map that renderStep passes to each renderer; bindViews
     * must set it before the first draw.
     */
    public ListenerHolder renderParams;
    public Questionnaire questionnaire;
    public int stepCount;
    /**
     * Index of the next step to draw: renderStep reads it, then adds one, so while step 0 is on
     * screen it holds 1.
     */
    public int currentIndex;
    public int storeId;
    public int fromFragment;
    /**
     * Answers of the step on screen keyed by question id; the same map object is handed to each
     * renderer through renderParams, and renderStep clears it before each draw.
     */
    public final HashMap<Integer, String> answers = new HashMap<>();
    /**
     * Renderer of each shown question keyed by question id, rebuilt on each renderStep.
     */
    public final HashMap<Integer, QuestionRenderer> questionViews = new HashMap<>();
    public boolean rendering;

    /**
     * Render step by step
     */
    public final void renderStep() {
        hideKeyboard();
        rendering = false;
        ((LinearLayout) binding.questionContainer).removeAllViews();
        // Renderers and answers of the previous step are dropped before the end check, so they are
        // gone even when the flow ends here.
        questionViews.clear();
        answers.clear();
        // All steps have been drawn, e.g. with three steps currentIndex reaches 3 after the third
        // draw; the fragment then navigates away and draws nothing.
        if (currentIndex == stepCount) {
            // opened from the first-launch flow
            if (fromFragment == 3) {
                openSecondFragment();
            } else {
                // With more than one back-stack entry, the entries above the one named
                // shop_card_setting are popped, and flag 0 keeps that entry itself; otherwise the
                // host activity is closed.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack("shop_card_setting", 0);
                } else {
                    getActivity().finish();
                }
            }
            return;
        }

        ((LinearLayout) binding.indicatorContainer).removeAllViews();
        // One numbered indicator per step, labelled from 1; the indicator of the step being drawn
        // is marked selected and its text turned white.
        for (int i = 0; i < stepCount; i++) {
            // draw indication
            TextView tv = new TextView(getContext());
            Resources resources = getContext().getResources();
            tv.setText(String.valueOf(i + 1));
            tv.setTypeface(null, Typeface.NORMAL);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(getResources().getDimension(R.dimen.fontsize_15) / 2);
            tv.setTextColor(resources.getColor(R.color.color_background_indicator_round));
            tv.setBackgroundResource(R.drawable.bg_item_indicator_survey);

            // config params
            float diem = resources.getDimension(R.dimen.diameter_item_indicator_survey)
                    + resources.getDimension(R.dimen.width_10) * 2;
            float hei = resources.getDimension(R.dimen.diameter_item_indicator_survey);
            tv.setWidth((int) diem);
            tv.setHeight((int) hei);

            if (i == currentIndex) {
                tv.setSelected(true);
                tv.setTextColor(resources.getColor(R.color.white));
            }
            ((LinearLayout) binding.indicatorContainer).addView(tv);
        }

        // currentIndex is below stepCount here, because the equal case returned above.
        currentStep = steps.get(currentIndex);

        // CheckStat to respond
        if (currentStep.getIsResponded() == 1) {
            ((TextView) binding.titleView).setVisibility(View.GONE);
            // A step already marked responded shows the already-acquired message instead of the
            // title and coupon name, and shows the secondary button: on the last step it is
            // labelled for shop settings, on earlier steps for the next step.
            MessageUtils.setTextRes(R.string.coupon_already_acquired, (TextView) binding.stepView);
            MessageUtils.setTextColor(R.color.color_questionnaire_titile, (TextView) binding.stepView);
            ((TextView) binding.stepView).setGravity(Gravity.CENTER);
            MessageUtils.setTextRes(R.string.text_button_survey_save, (Button) binding.primaryButton);
            if (currentIndex == stepCount - 1) {
                MessageUtils.setTextRes(R.string.text_button_survey_shop_setting, (Button) binding.secondaryButton);
            } else {
                MessageUtils.setTextRes(R.string.text_button_survey_next_step, (Button) binding.secondaryButton);
            }
            ((Button) binding.secondaryButton).setVisibility(View.VISIBLE);
        } else {
            // A step not yet responded shows the questionnaire title and the coupon name, with
            // only the answer button.
            updateTitle();
            MessageUtils.setText(currentStep.getCouponName(), (TextView) binding.stepView, false);
            MessageUtils.setTextColor(R.color.color_questionnaire_titile, (TextView) binding.stepView);
            ((TextView) binding.stepView).setGravity(Gravity.CENTER);
            MessageUtils.setTextRes(R.string.text_button_survey_answer, (Button) binding.primaryButton);
            ((Button) binding.secondaryButton).setVisibility(View.GONE);
        }
        Integer id = currentStep.getStepId();
        boolean isDone = true;
        // Questions of this step are read with ActiveAndroid's Select, filtered by step_id.
        questions = new Select().from(Question.class)
                .where("step_id = ?", id).execute();
        for (Question q : questions) {
            // applyPersonalInformation is called on each question not yet answered, before its
            // views are built.
            if (q.getIsResponded() == 0) {
                q.applyPersonalInformation();
            }
            QuestionRenderer rq = null;
            ListenerHolder listenerHolder = renderParams;
            HashMap<Integer, String> answersMap = (HashMap<Integer, String>) listenerHolder.answers;
            Context appContext = (Context) listenerHolder.context;
            // Types 1 to 3 get an EditText, 4 radio buttons, 5 a spinner, 6 check boxes and 7 a
            // date text view; any other type gets no renderer and adds no view, though it still
            // counts toward isDone.
            switch (q.getQuestionType()) {
                case 1:
                case 2:
                case 3: {
                    TextQuestionRenderer textRenderer = new TextQuestionRenderer(appContext, answersMap, q);
                    rq = textRenderer;
                    ViewGroup container = rq.container;
                    EditText editText = (EditText) LayoutInflater.from(appContext)
                            .inflate(R.layout.item_question_edittext, container, false);
                    // The EditText is inflated with attachToRoot false and stored on the renderer,
                    // so it is attached only once, by the addView below.
                    textRenderer.inputView = editText;
                    container.addView(editText);
                    Question question = rq.question;
                    int type = question.getQuestionType();
                    Context context = rq.context;
                    String hint;
                    boolean limited;
                    // Only type 1 may enforce a length limit, and only when getQuestionCharLimit is
                    // non-zero; the hint text includes that maximum.
                    if (type == 1) {
                        limited = question.getQuestionCharLimit().intValue() != 0;
                        hint = context.getResources().getString(R.string.text_hint_only_half_size)
                                + question.getQuestionCharLimit()
                                + context.getResources().getString(R.string.text_hint_char_limit);
                        editText.setSingleLine(true);
                        editText.setInputType(208);
                    } else {
                        if (type == 2) {
                            hint = context.getResources().getString(R.string.text_hint_free_text);
                            editText.setSingleLine(true);
                            editText.setInputType(1);
                        } else if (type == 3) {
                            hint = context.getResources().getString(R.string.text_hint_free_text);
                            editText.setSingleLine(false);
                            editText.setInputType(1);
                            // Type 3 is multi-line, with its height fixed to height_92.
                            editText.setHeight((int) context.getResources().getDimension(R.dimen.height_92));
                        } else {
                            hint = "";
                        }
                        limited = false;
                    }
                    editText.setHint(hint);
                    // The watcher receives limited, which is true only for type 1 with a non-zero
                    // char limit.
                    editText.addTextChangedListener(new TextAnswerWatcher(textRenderer, limited));
                    // An empty saved answer leaves the field editable; otherwise the saved text is
                    // shown and lockView is applied to the field.
                    if (MessageUtils.isEmpty(rq.getSavedAnswer())) {
                        editText.setEnabled(true);
                        break;
                    }
                    MessageUtils.setText(rq.getSavedAnswer(), editText, false);
                    rq.lockView(editText);
                    break;
                }
                case 4: {
                    ChoiceQuestionRenderer radioRenderer = new ChoiceQuestionRenderer(appContext, answersMap, q);
                    // For radio questions primaryHolder holds the list of buttons and
                    // secondaryHolder the RadioGroup; check-box questions below use the two fields
                    // the other way round.
                    radioRenderer.primaryHolder = new ArrayList<>();
                    RadioGroup group = new RadioGroup(appContext);
                    group.setOrientation(LinearLayout.VERTICAL);
                    group.setBackgroundColor(appContext.getResources().getColor(R.color.transparent));
                    group.setGravity(Gravity.CENTER_VERTICAL);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    group.setMinimumHeight((int) appContext.getResources().getDimension(R.dimen.height_44));
                    group.setLayoutParams(params);
                    radioRenderer.secondaryHolder = group;
                    radioRenderer.container.addView(group);
                    Question question = radioRenderer.question;
                    int index = 0;
                    for (String choice : (ArrayList<String>) question.getQuestionNosList()) {
                        Context context = radioRenderer.context;
                        RadioButton button = new RadioButton(context);
                        button.setText(choice);
                        button.setButtonDrawable(context.getResources()
                                .getDrawable(R.drawable.bg_item_question_radio_button));
                        button.setTextColor(context.getResources().getColor(R.color.color_title_shop_coupon_name));
                        // Text size divides the fontsize_15 pixel dimension by the system display
                        // density, truncating to int twice; e.g. 30 px at density 2.0 gives 15.
                        button.setTextSize((int) ((int) context.getResources().getDimension(R.dimen.fontsize_15)
                                / Resources.getSystem().getDisplayMetrics().density));
                        button.setPaddingRelative((int) context.getResources().getDimension(R.dimen.padding_8),
                                0, 0, 0);
                        button.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_16);
                        button.setLayoutParams(buttonParams);
                        button.setPadding((int) context.getResources().getDimension(R.dimen.margin_8),
                                (int) context.getResources().getDimension(R.dimen.margin_8),
                                (int) context.getResources().getDimension(R.dimen.margin_8),
                                (int) context.getResources().getDimension(R.dimen.margin_8));
                        button.setOnCheckedChangeListener(new ChoiceCheckListener(radioRenderer, button, choice));
                        // With no saved answer each button stays enabled; otherwise every button
                        // is locked, whether or not it matches.
                        if (MessageUtils.isEmpty(radioRenderer.getSavedAnswer())) {
                            button.setEnabled(true);
                        } else {
                            radioRenderer.lockView(button);
                            // A saved answer can match a choice by its label or, when
                            // hasPersonalInfoType, by its zero-based position in the list; either
                            // match checks the button and records the label.
                            boolean matches = choice.equals(radioRenderer.getSavedAnswer());
                            HashMap rendererAnswers = radioRenderer.answers;
                            if (matches) {
                                button.setChecked(true);
                                rendererAnswers.put(question.getId(), choice);
                            }
                            // the saved answer may also be the index of the choice
                            if (question.hasPersonalInfoType() && String.valueOf(index).equals(radioRenderer.getSavedAnswer())) {
                                button.setChecked(true);
                                rendererAnswers.put(question.getId(), choice);
                            }
                        }
                        ((ArrayList) radioRenderer.primaryHolder).add(button);
                        ((RadioGroup) radioRenderer.secondaryHolder).addView(button);
                        // index counts choices from 0, so a saved answer "1" on a question with
                        // hasPersonalInfoType checks the second choice.
                        index++;
                    }
                    rq = radioRenderer;
                    break;
                }
                case 5: {
                    TextQuestionRenderer spinnerRenderer = new TextQuestionRenderer(appContext, answersMap, q);
                    rq = spinnerRenderer;
                    ViewGroup container = rq.container;
                    Spinner spinner = (Spinner) LayoutInflater.from(appContext)
                            .inflate(R.layout.item_question_spinner, container, false);
                    spinnerRenderer.inputView = spinner;
                    ArrayAdapter adapter = new ArrayAdapter<>(appContext,
                            android.R.layout.simple_spinner_dropdown_item, q.getQuestionNosList());
                    spinner.setAdapter(adapter);
                    // The listener gets the shared answers map, the question and the adapter, not
                    // the renderer.
                    spinner.setOnItemSelectedListener(new SpinnerSelectListener(answersMap, q, adapter));
                    if (MessageUtils.isEmpty(rq.getSavedAnswer())) {
                        spinner.setEnabled(true);
                    } else {
                        rq.lockView(spinner);
                        Question question = rq.question;
                        // The saved answer is first matched by label, e.g. "B" in the list A, B, C
                        // selects position 1.
                        int selected = question.getQuestionNosList().indexOf(rq.getSavedAnswer());
                        spinner.setSelection(selected);
                        // If no label matched and hasPersonalInfoType, the saved answer is read as
                        // a one-based number: "3" selects position 2, unlike the zero-based index
                        // used for radio questions. A non-numeric answer throws
                        // NumberFormatException, which is caught and printed, leaving the
                        // selection as it was.
                        if (selected < 0 && question.hasPersonalInfoType()) {
                            try {
                                spinner.setSelection(Integer.valueOf(rq.getSavedAnswer()).intValue() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The spinner is attached only after its selection has been restored.
                    container.addView((Spinner) spinnerRenderer.inputView);
                    break;
                }
                case 6: {
                    ChoiceQuestionRenderer checkRenderer = new ChoiceQuestionRenderer(appContext, answersMap, q);
                    checkRenderer.secondaryHolder = new ArrayList<>();
                    Context context = checkRenderer.context;
                    LinearLayout layout = new LinearLayout(context);
                    checkRenderer.primaryHolder = layout;
                    layout.setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout) checkRenderer.primaryHolder).setGravity(Gravity.CENTER_VERTICAL);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ((LinearLayout) checkRenderer.primaryHolder).setBackgroundColor(
                                context.getResources().getColor(R.color.transparent, null));
                    } else {
                        ((LinearLayout) checkRenderer.primaryHolder).setBackgroundColor(
                                context.getResources().getColor(R.color.transparent));
                    }
                    ((LinearLayout) checkRenderer.primaryHolder).setMinimumHeight(
                            (int) context.getResources().getDimension(R.dimen.height_44));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout) checkRenderer.primaryHolder).setLayoutParams(params);
                    Question question = checkRenderer.question;
                    // One builder spans all boxes of the question, so the answer stored after each
                    // matching box holds every match so far; e.g. saved "A,C" with boxes A, B, C
                    // stores "A" after box A and "A,C" after box C.
                    StringBuilder builder = new StringBuilder();
                    for (String choice : (ArrayList<String>) question.getQuestionNosList()) {
                        CheckBox box = (CheckBox) LayoutInflater.from(context)
                                .inflate(R.layout.item_question_checkbox, null);
                        box.setText(choice);
                        box.setOnCheckedChangeListener(new CheckboxListener(checkRenderer, 0));
                        if (MessageUtils.isEmpty(checkRenderer.getSavedAnswer())) {
                            box.setEnabled(true);
                        } else {
                            checkRenderer.lockView(box);
                            // Labels are compared exactly after splitting on commas, with no
                            // trimming of spaces.
                            String[] savedChoices = checkRenderer.getSavedAnswer().split(",");
                            for (String saved : savedChoices) {
                                String label = box.getText().toString();
                                if (label.equals(saved)) {
                                    box.setChecked(true);
                                    builder.append(label);
                                    builder.append(",");
                                }
                            }
                            // The running builder ends in a trailing comma, which is cut off
                            // before storing, e.g. "A,B," becomes "A,B". It runs over all boxes,
                            // so each matching box adds its label to the stored answer.
                            if (builder.length() > 1) {
                                Integer questionId = question.getId();
                                String joined = builder.substring(0, builder.length() - 1);
                                checkRenderer.answers.put(questionId, joined);
                            }
                        }
                        ((ArrayList) checkRenderer.secondaryHolder).add(box);
                        ((LinearLayout) checkRenderer.primaryHolder).addView(box);
                    }
                    LinearLayout boxes = (LinearLayout) checkRenderer.primaryHolder;
                    checkRenderer.container.addView(boxes);
                    rq = checkRenderer;
                    break;
                }
                case 7: {
                    ChoiceQuestionRenderer dateRenderer = new ChoiceQuestionRenderer(appContext, answersMap, q);
                    rq = dateRenderer;
                    dateRenderer.secondaryHolder = "1970-01-01";
                    ViewGroup container = rq.container;
                    TextView dateView = (TextView) LayoutInflater.from(appContext)
                            .inflate(R.layout.item_question_date, container, false);
                    dateRenderer.primaryHolder = dateView;
                    dateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            (int) appContext.getResources().getDimension(R.dimen.width_44)));
                    dateView.setOnClickListener(new ViewClickDispatcher(rq, 6));
                    if (MessageUtils.isEmpty(rq.getSavedAnswer())) {
                        dateView.setEnabled(true);
                    } else {
                        // The saved date string goes into the answers map unchanged, before it is
                        // parsed for display.
                        Integer questionId = rq.question.getId();
                        String saved = rq.getSavedAnswer();
                        rq.answers.put(questionId, saved);
                        // saved date is "yyyy", "yyyy-MM" or "yyyy-MM-dd"
                        String[] parts = rq.getSavedAnswer().split("-");
                        int year;
                        int month;
                        int day;
                        // Missing parts default to January and day 1, and the month is made
                        // zero-based: "2001-04" gives year 2001, month 3, day 1. More than three
                        // parts fall back to 1970, month 0, day 1. A non-numeric part makes
                        // Integer.parseInt throw NumberFormatException, which is not caught here.
                        if (parts.length == 1) {
                            year = Integer.parseInt(parts[0]);
                            month = 0;
                            day = 1;
                        } else if (parts.length == 2) {
                            month = Integer.parseInt(parts[1]) - 1;
                            year = Integer.parseInt(parts[0]);
                            day = 1;
                        } else if (parts.length == 3) {
                            day = Integer.parseInt(parts[2]);
                            month = Integer.parseInt(parts[1]) - 1;
                            year = Integer.parseInt(parts[0]);
                        } else {
                            year = 1970;
                            month = 0;
                            day = 1;
                        }
                        MessageUtils.setText(dateRenderer.formatDate(year, month, day), dateView, false);
                        rq.lockView(dateView);
                    }
                    container.addView(dateView);
                    break;
                }
                default:
                    break;
            }

            // Only questions with a renderer are added to the screen and to questionViews.
            if (rq != null) {
                ((LinearLayout) binding.questionContainer).addView(rq.container);
                questionViews.put(q.getId(), rq);
            }

            // A question keeps the step open when it is unanswered, or answered with updateFlg
            // other than 1; the answer button is hidden only when no question does, which includes
            // a step with no questions.
            if (q.getIsResponded() == 1 && q.getUpdateFlg() != 1
                    || q.getIsResponded() == 0) {
                isDone = false;
            }
        }
        if (isDone) {
            ((Button) binding.primaryButton).setVisibility(View.GONE);
        } else {
            ((Button) binding.primaryButton).setVisibility(View.VISIBLE);
        }
        // Advanced last, so the next call draws the following step and onSaveInstanceState stores
        // the index after the one shown.
        currentIndex++;
    }

    public final void updateTitle() {
        // Shows the questionnaire title when it is non-empty and hides the title view otherwise.
        if (!MessageUtils.isEmpty(questionnaire.getQuestionTitle())) {
            ((TextView) binding.titleView).setVisibility(View.VISIBLE);
            MessageUtils.setText(questionnaire.getQuestionTitle(), (TextView) binding.titleView, false);
        } else {
            ((TextView) binding.titleView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // Both values must be read before bindViews, which uses storeId to load the questionnaire
        // and fromFragment to pick the title bar.
        storeId = bundle.getInt("key_store_id");
        fromFragment = bundle.getInt("key_from_fragment");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is kept in rootView, which bindViews searches for the navigation
        // views.
        return rootView = (ScrollView) ShopSearchBinding.bind(inflater.inflate(R.layout.fragment_questionnaire,
                container, false)).root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // currentIndex already points past the step on screen, e.g. 2 while step 1 is shown.
        outState.putInt("key_current_step", currentIndex);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // bindViews has already drawn the first step: the step that was on screen is drawn again.
            currentIndex = Math.max(0, savedInstanceState.getInt("key_current_step") - 1);
            // Math.max keeps the index at 0 when the saved value is 0; steps is null when
            // bindViews found no questionnaire for storeId, and nothing is redrawn then.
            if (steps != null) renderStep();
        }
    }

    @Override
    public final void bindViews(View view) {
        binding = ShopSearchBinding.bind(view);
        footerBinding = (FooterBinding) binding.footer;
        // For fromFragment 3 the navigation views are looked up in rootView: the back area is
        // passed to ViewHelper.invisible yet still given a click handler, and the skip text is set
        // only when the skip area exists.
        if (fromFragment == 3) {
            String languageSetting = getContext().getResources().getString(R.string.title_fragment_questionnaire);
            String skip = getContext().getResources().getString(R.string.skip);
            backNavLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back_nav);
            RelativeLayout skipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_skip);
            TextView skipText = (TextView) rootView.findViewById(R.id.tv_top_nav);
            TextView titleText = (TextView) rootView.findViewById(R.id.tv_title_nav);
            if (titleText != null) {
                MessageUtils.setText(languageSetting, titleText, false);
            }
            RelativeLayout backLayout = backNavLayout;
            if (backLayout != null) {
                ViewHelper.invisible(backLayout);
                backNavLayout.setOnClickListener(new ViewClickDispatcher(this, 8));
            }
            if (skipLayout != null) {
                MessageUtils.setText(skip, skipText, false);
            }
        } else {
            String title = getContext().getResources().getString(R.string.title_fragment_questionnaire);
            setupTitleBarWithSkip(title, true, false);
        }

        ((TopActivity) getActivity()).hideFooter();
        // renderParams must carry the context and the answers map before renderStep runs, since
        // every renderer is built from them.
        ListenerHolder holder = new ListenerHolder(21, false);
        holder.context = getContext();
        holder.answers = answers;
        renderParams = holder;

        // load questionnaire data
        questionnaire = Questionnaire.findByStoreId(storeId);
        // With no questionnaire for storeId, steps stays null and no step is drawn, but the
        // buttons below still get their listeners.
        if (questionnaire != null) {
            updateTitle();
            MessageUtils.setText(questionnaire.getQuestionTitle(), (TextView) binding.titleView, false);
            steps = Step.findByQuestionnaireId(questionnaire.getId());
            stepCount = steps.size();
            renderStep();
        }

        ((Button) binding.primaryButton).setOnClickListener(new QuestionnaireClickListener(this, 0));
        ((Button) binding.secondaryButton).setOnClickListener(new QuestionnaireClickListener(this, 1));
        ((RelativeLayout) footerBinding.backButton).setOnClickListener(new QuestionnaireClickListener(this, 2));
    }

    @Override
    public final void onQuestionnaireLoaded(Questionnaire questionnaire) {
    }

    @Override
    public final void onCouponChecked(final int type) {
        // The cover is hidden in every case; the dialog is used only when isViewReady, and is
        // created even for results that show nothing.
        hideCover();
        if (isViewReady) {
            MessageDialog md = new MessageDialog(getContext());
            md.showOkOnly();
            md.listener = new ResultListener(this, 19);
            switch (type) {
                // BUTTON_POSITIVE is -1, so the cases are -1, 0 and 1: -1 draws the next step, 0
                // shows the save-success dialog only when the current step is marked responded,
                // and 1 shows the already-acquired dialog with its title.
                case DialogInterface.BUTTON_POSITIVE:
                    renderStep();
                    break;
                case 0:
                    if (currentStep.getIsResponded() == 1) {
                        md.setMessage(getContext().getResources().getString(R.string.title_dialog_save_success));
                        md.show();
                    }
                    break;
                case 1:
                    md.setMessage(getContext().getResources().getString(R.string.title_dialog_already_coupon));
                    md.setTitle(getContext().getResources().getString(R.string.message_dialog_already_coupon));
                    md.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void showApiError(int requestCode, int resultCode) {
        hideCover();
        // Clears rendering, as the start of renderStep does, after the cover is hidden.
        rendering = false;
        kotlin.text.f_2.showApiError(getContext(), resultCode);
    }
}
