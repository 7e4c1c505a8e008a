/*
 * injectView supplies the dependencies of the given PostMessageFragment.
 */
package postmessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessageFragment;

public interface PostMessageInjector
{
	public void injectView(PostMessageFragment view);
}
