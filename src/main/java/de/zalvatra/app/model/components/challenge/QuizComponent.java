/*
 * Holds a multiple-choice question, an optional image reference and its answers. importFrom reads
 * the flat server form with the numbered keys answer1 to answer4, while updateFrom and toJSON use
 * a stored form with an "answers" array of Answer objects.
 */
package de.zalvatra.app.model.components.challenge;

import de.belvivel.kvdbmodel.IJson;
import de.belvivel.kvdbmodel.ModelUtils;
import de.zalvatra.app.model.ImageModel;
import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizComponent implements IComponent {
	public String question;
	public String questionImage;

	public List<Answer> answerList = new ArrayList<QuizComponent.Answer>();

	/**
	 * One answer. On import, id is its slot number from 1 to 4, and correct is set when that slot
	 * equals correctAnswer.
	 */
	public static class Answer implements IJson {
		public String text, solution;
		public long id;
		public boolean correct;

		@Override
		public boolean updateFrom(JSONObject o) throws JSONException {
			text = JsonUtil.optString(o, "text");
			solution = JsonUtil.optString(o, "solution");
			id = o.getLong("id");
			correct = o.getBoolean("correct");
			return true;
		}

		@Override
		public boolean toJSON(JSONObject o) throws JSONException {
			o.put("text", text);
			o.put("solution", solution);
			o.put("id", id);
			o.put("correct", correct);
			return true;
		}

	}

	public boolean importFrom(JSONObject o) throws JSONException {
		question = JsonUtil.optString(o, "question");
		// The image value passes through ImageModel.create before storing; updateFrom reads the
		// stored result back without that step.
		questionImage = ImageModel.create(JsonUtil.optString(o, "questionImage"));

		answerList.clear();
		answer(o, 1);
		answer(o, 2);
		answer(o, 3);
		answer(o, 4);

		return true;
	}

	/**
	 * Missing or null slots are skipped, so ids can have gaps: with answer1 and answer3 present
	 * and correctAnswer 3, the ids are 1 and 3, and 3 is correct. A missing correctAnswer reads as
	 * -1 and marks no answer.
	 */
	private void answer(JSONObject o, int id) {
		if (!o.isNull("answer" + id)) {
			Answer a = new Answer();
			a.id = id;
			a.text = JsonUtil.optString(o, "answer" + id);
			a.solution = JsonUtil.optString(o, "answer" + id + "Solution");

			if ((o.optInt("correctAnswer", -1) == id)) {
				a.correct = true;
			}

			answerList.add(a);
		}
	}

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		question = JsonUtil.optString(o, "question");
		questionImage = JsonUtil.optFilledString(o, "questionImage");

		answerList.clear();

		// Answers keep array order; a missing id or correct key throws from Answer.updateFrom.
		if (!o.isNull("answers")) {
			JSONArray arr = o.getJSONArray("answers");
			int len = arr.length();
			for (int ii = 0; ii < len; ii++) {
				Answer a = new Answer();
				if (a.updateFrom(arr.getJSONObject(ii))) {
					answerList.add(a);
				}
			}
		}
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("question", question);
		o.put("questionImage", questionImage);

		JSONArray arr = new JSONArray();
		for (Answer a : answerList) {
			arr.put(ModelUtils.toJSON(a));
		}
		o.put("answers", arr);
		return true;
	}

}
