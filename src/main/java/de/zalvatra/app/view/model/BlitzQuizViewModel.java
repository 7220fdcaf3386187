package de.zalvatra.app.view.model;

import androidx.databinding.BaseObservable;

import de.zalvatra.app.model.components.challenge.QuizComponent;

/**
 * State of the blitz quiz screen: the current question, the smiles won so far, the countdown's
 * progress (0 to 1) and seconds left, and the countdown's fill colour. Each setter tells the
 * binding which property changed, by its BR id.
 */
public class BlitzQuizViewModel extends BaseObservable {
    private static final int BR_FILL_COLOR = 1;
    private static final int BR_PROGRESS = 9;
    private static final int BR_PROGRESS_TEXT = 10;
    private static final int BR_QUIZ = 11;
    private static final int BR_SMILES = 12;

    private int fillColor;
    private int smiles;
    private float progress;
    private String progressText;
    private QuizComponent quiz;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        notifyPropertyChanged(BR_FILL_COLOR);
    }

    public int getSmiles() {
        return smiles;
    }

    public void setSmiles(int smiles) {
        this.smiles = smiles;
        notifyPropertyChanged(BR_SMILES);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        notifyPropertyChanged(BR_PROGRESS);
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        notifyPropertyChanged(BR_PROGRESS_TEXT);
    }

    public QuizComponent getQuiz() {
        return quiz;
    }

    public void setQuiz(QuizComponent quiz) {
        this.quiz = quiz;
        notifyPropertyChanged(BR_QUIZ);
    }
}
