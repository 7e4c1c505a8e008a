/*
 * Declares the contract for one feed entry: its id, type and answer state, its linked event,
 * attachments and image. It also has setters for the answer and the file list, and a copy method.
 */
package feed.answer;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.List;

public interface FeedItem {
  int getId();
  Integer getType();
  String getTypeAnswer();
  Event getEvent();
  Boolean isValidTypeAnswer();
  Boolean isAnswerDateExpired();
  String getAnswer();
  FeedItem copy();
  Boolean getHasAttach();
  List<FileDescriptor> getListFiles();
  void setListFiles(List<FileDescriptor> files);
  String getImageUrl();
  void setAnswer(String answer);
}
