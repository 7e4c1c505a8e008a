/*
 * Presenter contract over a ConfigTypeAnswerView: exposes rows by count and position, takes row
 * taps and dialog results, and submits.
 */
package app.news;

import java.util.Date;

import app.mvp.BaseView;
import receivers.ReceiverQuery;

public interface NewsAnswerView extends BaseView<ConfigTypeAnswerView>{

     void onItemSelected(int position);

     void submit();

     void setAnswerType(int type);

     void setAnswerDate(Date date);

     int getCount();

     ReceiverQuery getItem(int position);

}
