/*
 * Builds the support form as a list of at most two rows: the form at position 0 and, while
 * presenter.hasFiles() is true, one attachment row at position 1. The row count and the attachment
 * come from the presenter, while the typed description lives in this adapter: the TextWatcher on
 * the EditText writes it and bindForm writes it back when the field differs. The channel and the
 * feed entry are fixed at construction; either may be null, and the form then leaves the matching
 * parts empty or hidden.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.support.CreateSupportPresenter;

/**
 * The support form: row 0 shows the channel, its instructions, the feed entry being answered and
 * the description field (read by CreateSupportFragment through ViewHolder.mDescription); row 1,
 * present while the presenter holds a file, shows the attachment with a remove button.
 */
public class CreateSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Position alone decides the type: 0 is the form, any other position the attachment row.
	 */
	private static final int TYPE_FORM = 0;
	private static final int TYPE_ATTACHMENT = 1;

	/**
	 * May be null; bindForm then shows an empty name and hides the instructions.
	 */
	private final DeliverChannel channel;
	private final FeedEntry entry;
	private final CreateSupportPresenter presenter;

	/**
	 * The typed description, kept here so a rebind of row 0 does not lose it.
	 */
	private String description = "";

	public CreateSupportAdapter(DeliverChannel channel, FeedEntry entry, CreateSupportPresenter presenter) {
		this.channel = channel;
		this.entry = entry;
		this.presenter = presenter;
	}

	@Override
	public int getItemCount() {
		// Two rows while the presenter holds files, else one; e.g. with no file the list shows
		// only the form.
		return presenter.hasFiles() ? 2 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_FORM : TYPE_ATTACHMENT;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_FORM) {
			return new ViewHolder(inflater.inflate(R.layout.create_requisition_form_item, parent, false));
		}
		return new AttachmentViewHolder(inflater.inflate(R.layout.create_requisition_attachment_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Testing the holder's class rather than the position keeps each bind matched to the views
		// that holder owns.
		if (holder instanceof ViewHolder) {
			bindForm((ViewHolder) holder);
		} else {
			bindAttachment((AttachmentViewHolder) holder);
		}
	}

	private void bindForm(ViewHolder holder) {
		holder.mChannelName.setText(channel != null ? channel.getName() : "");

		// Null or empty instructions hide the view; setText(null) just shows nothing.
		String instructions = channel != null ? channel.getInstructions() : null;
		holder.mInstructions.setText(instructions);
		holder.mInstructions.setVisibility(TextUtils.isEmpty(instructions) ? View.GONE : View.VISIBLE);

		if (entry != null) {
			// An entry with an empty title is named by its description instead, e.g. an empty
			// title and description X give the reply line formatted with X.
			String title = TextUtils.isEmpty(entry.getTitle()) ? entry.getDescription() : entry.getTitle();
			holder.mEntry.setText(holder.itemView.getContext().getString(R.string.create_support_reply_to, title));
			holder.mEntry.setVisibility(View.VISIBLE);
		} else {
			holder.mEntry.setVisibility(View.GONE);
		}

		// Writing only on a difference avoids resetting the cursor and re-firing the watcher while
		// the user types; a recycled or newly created holder gets the saved text back.
		if (!description.equals(holder.mDescription.getText().toString())) {
			holder.mDescription.setText(description);
		}
	}

	private void bindAttachment(AttachmentViewHolder holder) {
		// Only index 0 is read, so with several files the row still shows just the first; a null
		// attachment leaves the row as it was.
		Attachment attachment = presenter.getAttachment(0);
		if (attachment == null) {
			return;
		}
		holder.mName.setText(attachment.getName());
		// The size is taken as bytes and shown in short locale-dependent units such as KB or MB.
		holder.mSize.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), attachment.getSize()));
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView mChannelName;
		public TextView mInstructions;
		public TextView mEntry;
		public EditText mDescription;

		public ViewHolder(View view) {
			super(view);
			mChannelName = view.findViewById(R.id.create_requisition_channel_name);
			mInstructions = view.findViewById(R.id.create_requisition_instructions);
			mEntry = view.findViewById(R.id.create_requisition_entry);
			mDescription = view.findViewById(R.id.create_requisition_description);

			// Added once per holder in its constructor, so rebinding a recycled holder never
			// stacks extra watchers.
			mDescription.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit, including the one bindForm's setText makes, copies the whole
					// field into description.
					description = s.toString();
				}
			});
		}
	}

	public class AttachmentViewHolder extends RecyclerView.ViewHolder {

		public TextView mName;
		public TextView mSize;
		public ImageButton mRemove;

		public AttachmentViewHolder(View view) {
			super(view);
			mName = view.findViewById(R.id.create_requisition_attachment_name);
			mSize = view.findViewById(R.id.create_requisition_attachment_size);
			mRemove = view.findViewById(R.id.create_requisition_attachment_remove);

			// The presenter holds a single attachment; it tells the fragment to refresh the list.
			mRemove.setOnClickListener(v -> presenter.removeAttachment(0));
		}
	}
}
