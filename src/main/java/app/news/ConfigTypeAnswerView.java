/*
 * Screen callbacks for the answer presenter: show the type dialog or date picker, redraw, and
 * receive the built request.
 */
package app.news;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;

public interface ConfigTypeAnswerView {

    void showAnswerTypeDialog(String[] answerTypes, int selectedAnswerType);

    void showDatePicker();

    void refresh();

    void onSubmit(NewsToPostRequest response);
}
