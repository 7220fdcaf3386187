/*
 * Runs a one-minute quiz challenge over the child challenges of the loaded challenge, each of
 * which may hold a QuizComponent. onCreate queues the sound components for download and prefetches
 * the question images. startChallenge waits for the download to finish before it enables the intro
 * button and hands the sounds to the Sampler. The intro click runs a countdown and then startQuiz,
 * which starts the upd timer loop and shows the first question through next. Each answer click
 * flashes the fill color, counts smiles for correct answers and moves on through next, until upd
 * shows the end screen whose tap completes the challenge.
 */
package de.zalvatra.app.challenges_v2.quiz;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.zalvatra.app.R;
import de.zalvatra.app.challenges_v2.AChallengeImpl;
import de.zalvatra.app.databinding.BlitzQuizBinding;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.challenge.BlitzQuizComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.QuizComponent;
import de.zalvatra.app.model.components.challenge.SoundComponent;
import de.zalvatra.app.view.handler.BlitzQuizHandler;
import de.zalvatra.app.view.model.BlitzQuizViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BlitzQuizImpl extends AChallengeImpl {
    private BlitzQuizBinding binding;
    private BlitzQuizComponent blitzComponent;
    private List<AnswerView> answers = new ArrayList<>();
    /**
     * Starts at -1 so that the first next() call raises it to 0, the first child challenge.
     */
    private int current = -1;
    /**
     * In milliseconds: 60000 ms, so the progress text counts down from 60.
     */
    private long MAX_TIME = 1000 * 60;
    private long startTime;
    private ValueAnimator fillAnim;
    private int interactionColor;
    private int incorrectColor;
    private int correctColor;
    private Sampler sampler = new Sampler();
    /**
     * Set by the answer click just before fillAnim starts; the update listener reads it to pick
     * the correct or incorrect target color.
     */
    private boolean lastWasSuccess;
    private ArgbEvaluator eval;
    private Downloader downloader;
    private Subscription subscription;

    private final BlitzQuizViewModel model = new BlitzQuizViewModel();
    Handler handler = new Handler();

    @Override
    public void setChallenge(ChallengeComponent chal) {
        super.setChallenge(chal);
        // onCreate and startChallenge call methods on blitzComponent, so setChallenge has to run
        // before them.
        blitzComponent = chal.getFirst(BlitzQuizComponent.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloader = new Downloader(context);
        if (blitzComponent.has(SoundComponent.class))
            for (SoundComponent sc : blitzComponent.get(SoundComponent.class))
                downloader.add(sc);
        eval = new ArgbEvaluator();
        interactionColor = resources.getColor(R.color.tvs_interaction);
        correctColor = resources.getColor(R.color.tvs_correct);
        incorrectColor = resources.getColor(R.color.tvs_incorrect);
        model.setFillColor(interactionColor);
        // 0..1 fades to the result color, 1..3 holds it, 3..4 fades back
        fillAnim = ValueAnimator.ofFloat(0, 4);
        // Maps the animated value to a blend fraction q, for example i = 0.5 gives q = 0.5
        // (halfway to the result color) and i = 3.5 gives q = 1 - 0.5 = 0.5 on the way back;
        // exceptions from the update are swallowed.
        fillAnim.addUpdateListener(animation -> {
            float q;
            float i = (float) animation.getAnimatedValue();
            try {
                if (i <= 1)
                    q = i;
                else if (i > 3)
                    q = 1 - (i - 3);
                else
                    q = 1;
                model.setFillColor((int) eval.evaluate(q, interactionColor,
                        lastWasSuccess ? correctColor : incorrectColor));
            } catch (Exception e) {

            }
        });
        // The whole 0..4 range, fade in, hold and fade out, runs in 850 ms.
        fillAnim.setDuration(850);
        fillAnim.setInterpolator(new DecelerateInterpolator());
        ImageLoader il = ImageLoader.getInstance();
        // The listener ignores every callback, so these loads only fill the memory and disk caches
        // set in the options for each question image URI.
        for (ChallengeComponent c : challenge.get(ChallengeComponent.class)) {
            QuizComponent quiz = c.getFirst(QuizComponent.class);
            if (quiz != null && quiz.questionImage != null && quiz.questionImage.length() > 0) {

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .build();

                il.loadImage(quiz.questionImage, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
        // Runs after every sound component has been added, so the finished signal covers all of
        // them.
        downloader.start();
    }

    @Override
    public void startChallenge() {
        // Ignores false values; on the first true value it enables the intro and registers the
        // sounds with the Sampler, which loads them from their cache files, and then unsubscribes
        // so this runs once.
        subscription = downloader.finished.observe().subscribe(o -> {
            boolean finished = (boolean) o;
            if (!finished) return;
            binding.introProgress.setVisibility(View.GONE);
            binding.introButton.setEnabled(true);
            if (blitzComponent.has(SoundComponent.class))
                for (SoundComponent sc : blitzComponent.get(SoundComponent.class))
                    sampler.add(sc);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        });
    }

    private void startQuiz() {
        // The first timer tick comes 100 ms later, while startTime is taken at once, so elapsed
        // time counts from here.
        handler.postDelayed(() -> upd(), 100);
        startTime = System.currentTimeMillis();
        next();
    }

    @Override
    public void completeChallenge() {
        // The smile count, one per correct answer, is queued as the result before the base class
        // completes the challenge.
        AppModel.instance().trackQueue.add(new BlitzQuizCompletedEvent(model.getSmiles(), challenge.id));
        super.completeChallenge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Drops the pending countdown steps and upd ticks so none of them touch the binding after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        sampler.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BlitzQuizBinding.inflate(inflater, container, false);

        // The order here fixes which answerList index each view shows in next(): answer1 shows
        // index 0, through answer4 showing index 3.
        answers.add(binding.answer1);
        answers.add(binding.answer2);
        answers.add(binding.answer3);
        answers.add(binding.answer4);

        binding.setModel(model);

        binding.setHandler(new BlitzQuizHandler() {
            @Override
            public void click(View v) {
                try {
                    // A view that is not an AnswerView makes the cast throw; the exception is
                    // printed and the click does nothing more.
                    AnswerView av = (AnswerView) v;
                    QuizComponent.Answer a = av.getModel();
                    // Every answer view is disabled; the tapped one plays its result, and the
                    // others are hidden.
                    for (AnswerView av_ : answers) {
                        av_.setEnabled(false);
                        if (av_.getModel() == a) {
                            lastWasSuccess = a.correct;
                            // Cancelling first restarts the flash from 0 if the previous one is
                            // still running.
                            fillAnim.cancel();
                            fillAnim.start();
                            if (a.correct) {
                                model.setSmiles(model.getSmiles() + 1);
                                sampler.play(BlitzQuizComponent.SOUND_RIGHT);
                            } else
                                sampler.play(BlitzQuizComponent.SOUND_WRONG);
                            // next() runs only after the answer animation finishes, so the next
                            // question replaces this one after its result has shown.
                            av_.answer(a.correct).then(() -> next());
                        } else
                            av_.setShown(false, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void introClick(View view) {
                // The nested delays show 3, 2 and 1 one second apart, and after 3 s start the
                // music, hide the intro and start the quiz.
                view.setEnabled(false);
                binding.introTx1.setText("CHALLENGE\nSTARTET IN...");
                binding.introTx2.setVisibility(View.INVISIBLE);
                binding.introButton.setVisibility(View.GONE);
                binding.countDownText.setText("3");
                handler.postDelayed(() -> {
                    binding.countDownText.setText("2");
                    handler.postDelayed(() -> {
                        binding.countDownText.setText("1");
                        handler.postDelayed(() -> {
                            sampler.play(BlitzQuizComponent.MUSIC);
                            binding.countDownText.setText("LOS!");
                            binding.introView.setVisibility(View.GONE);
                            startQuiz();
                        }, 1000);
                    }, 1000);
                }, 1000);
            }
        });
        binding.toolbar.setOnClickListener(v -> cancelChallenge());
        // The end screen shows once time is up or every question is answered; a tap on it ends the
        // quiz with its score.
        binding.end.setOnClickListener(v -> completeChallenge());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, a second onCreateView would append four more views, and next() would
        // walk eight.
        answers.clear();
    }

    /**
     * Reposts itself on each pass until the quiz ends; for example, ms = 15000 gives progress 0.25
     * and text "45". Clamping ms lets the equality test catch the timeout, and current reaching
     * the child count means next() ran past the last question. Because the end branch does not
     * repost, showCompletion runs once.
     */
    final void upd() {
        if (destroyed) return;
        long ms = System.currentTimeMillis() - startTime;

        if (ms > MAX_TIME) ms = MAX_TIME;

        model.setProgress(ms / (float) MAX_TIME);
        model.setProgressText(String.valueOf((MAX_TIME - ms) / 1000));
        if (ms == MAX_TIME || challenge.get(ChallengeComponent.class).size() <= current) {
            showCompletion();
        } else {
            handler.post(() -> upd());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sampler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sampler.pause();
    }

    /**
     * Maps a 0..99 level onto a log curve: 0 gives 0, and 90 gives 1 - log 10 / log 100 = 0.5.
     */
    public static float getVol(float vol) {
        return (float) (1 - (Math.log(100f - vol) / Math.log(100.0)));
    }

    private void showCompletion() {
        sampler.play(BlitzQuizComponent.SOUND_END);
        binding.end.setVisibility(View.VISIBLE);
        binding.end.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
    }

    private void next() {
        if (destroyed) return;
        current++;
        // Past the last child it returns without touching the model; upd sees the same index and
        // ends the quiz.
        if (challenge.get(ChallengeComponent.class).size() <= current) return;

        model.setQuiz(challenge.get(ChallengeComponent.class).get(current).getFirst(QuizComponent.class));
        // A child without a QuizComponent is skipped by recursing to the following index.
        if (model.getQuiz() == null) {
            next();
            return;
        }

        for (int ii = 0; ii < answers.size(); ii++) {
            AnswerView av = answers.get(ii);
            // Views beyond the answer count get a null model; answers past the fourth are not
            // shown.
            if (model.getQuiz().answerList.size() > ii)
                av.setModel(model.getQuiz().answerList.get(ii));
            else
                av.setModel(null);
        }
    }
}
