/*
 * A ViewPager adapter that inflates one card view per page and fills it in bindCard from three
 * sources. The client supplies the card's own data. The shared IdCardInfo supplies colours, logos
 * and the code reader type. The Translations supply the field labels. The pager calls
 * instantiateItem and destroyItem as pages come and go, and the view itself serves as the page
 * key. Besides its constructor arguments the adapter keeps no state.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.IdCardInfo;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.bumptech.glide.Glide;

import java.util.List;

import images.ImageUtils;
import util.StringUtils;

/**
 * One digital ID card per client (layout id_card_item), in the school's colours and logos from the
 * card info. Field labels come from the school's translations, with the app's own terms when a
 * translation is missing; fields the client lacks are hidden. The code image (QR code or bar code)
 * is the client's card code URL.
 */
public class IdCardViewPagerAdapter extends PagerAdapter {

    /**
     * Told when the card's back button is pressed.
     */
    public interface Callback {
        /**
         * Called only when a callback was given to the constructor.
         */
        void requestBack();
    }

    /**
     * Page i shows clients.get(i); the adapter never changes the list.
     */
    private final List<Client> clients;
    private final IdCardInfo info;
    private final Translations translations;
    private final Callback callback;

    /**
     * clients may be null (no cards); info and translations may be null (default colours and
     * labels).
     */
    public IdCardViewPagerAdapter(List<Client> clients, IdCardInfo info, Translations translations, Callback callback) {
        this.clients = clients;
        this.info = info;
        this.translations = translations;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem never reaches clients.get on null.
        return clients != null ? clients.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view as the key, so key and page are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // Inflated without attaching and added below, so the returned key is the card view rather
        // than the container.
        View view = LayoutInflater.from(context).inflate(R.layout.id_card_item, container, false);
        bindCard(view, clients.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    private void bindCard(View view, Client client) {
        Context context = view.getContext();
        // The colour is parsed once and passed to the name and to every field; with no info, null
        // goes in with R.color.id_card_default_text as the fallback argument.
        int textColor = StringUtils.parseColor(context,
                info != null ? info.getTextColor() : null, R.color.id_card_default_text);
        view.findViewById(R.id.id_card_item_card).setBackgroundColor(StringUtils.parseColor(context,
                info != null ? info.getBackgroundColor() : null, R.color.white));

        // Both logos use loadFitted, so an empty or missing URL leaves the view without an image.
        loadFitted(context, info != null ? info.getUrlLogo() : null, (ImageView) view.findViewById(R.id.id_card_item_logo));
        loadFitted(context, info != null ? info.getUrlBackgroundLogo() : null,
                (ImageView) view.findViewById(R.id.id_card_item_background_logo));
        ImageUtils.loadImage(client.getImageUrl(), (ImageView) view.findViewById(R.id.id_card_item_photo), context);

        TextView name = view.findViewById(R.id.id_card_item_name);
        name.setText(client.getName());
        name.setTextColor(textColor);

        // Only these first four labels come from the school's translations; birth date, blood type
        // and card date always use the app's strings.
        bindField(view, R.id.id_card_item_academic_register, textColor,
                label(translations != null ? translations.getAcademicRecordFieldName() : null, context,
                        R.string.id_card_academic_register), client.academicRegister);
        bindField(view, R.id.id_card_item_grade, textColor,
                label(translations != null ? translations.getGradeFieldName() : null, context, R.string.id_card_grade),
                client.seriesDescription);
        bindField(view, R.id.id_card_item_class, textColor,
                label(translations != null ? translations.getClassFieldName() : null, context, R.string.id_card_class),
                client.classDescription);
        bindField(view, R.id.id_card_item_unit, textColor,
                label(translations != null ? translations.getSchoolUnitFieldName() : null, context, R.string.id_card_unit),
                client.unitDescription);
        bindField(view, R.id.id_card_item_birth_date, textColor,
                context.getString(R.string.id_card_birth_date), client.birthDate);
        bindField(view, R.id.id_card_item_blood_type, textColor,
                context.getString(R.string.id_card_blood_type), client.bloodType);
        bindField(view, R.id.id_card_item_date, textColor,
                context.getString(R.string.id_card_date), client.dateIdCard);
        // A null label makes bindField show the institution's name alone.
        bindField(view, R.id.id_card_item_institution, textColor, null, client.institutionName);

        // A bar code is wide and short; a QR code (and any other reader type) is square.
        ImageView code = view.findViewById(R.id.id_card_item_code);
        // The bar code size is used only when info exists and its reader type matches BAR_CODE
        // regardless of case; null info gives the QR size.
        boolean barCode = info != null && IdCardInfo.BAR_CODE.equalsIgnoreCase(info.getReaderType());
        // The params are changed in place and set back so the view is laid out again with the new
        // size.
        ViewGroup.LayoutParams params = code.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(
                barCode ? R.dimen.id_card_bar_code_width : R.dimen.id_card_qr_code_size);
        params.height = context.getResources().getDimensionPixelSize(
                barCode ? R.dimen.id_card_bar_code_height : R.dimen.id_card_qr_code_size);
        code.setLayoutParams(params);
        // With no code URL the view is hidden, and loadFitted below also clears its drawable.
        code.setVisibility(TextUtils.isEmpty(client.getIdCardQRCodeUrl()) ? View.GONE : View.VISIBLE);
        loadFitted(context, client.getIdCardQRCodeUrl(), code);

        // Every card's back button goes to the same callback; with no callback the press does
        // nothing.
        view.findViewById(R.id.id_card_item_back).setOnClickListener(v -> {
            if (callback != null) {
                callback.requestBack();
            }
        });
    }

    /**
     * The whole image, scaled to fit (logos and codes must not be cropped); an empty URL clears
     * the view.
     */
    private static void loadFitted(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    private static String label(String translation, Context context, int defaultLabelRes) {
        // A null or empty translation falls back to the resource; for example, a grade label
        // "Year" replaces R.string.id_card_grade, while "" keeps the app's text.
        return !TextUtils.isEmpty(translation) ? translation : context.getString(defaultLabelRes);
    }

    /**
     * "label: value", or the value alone without a label; hidden when there is no value.
     */
    private static void bindField(View card, int viewId, int textColor, String label, String value) {
        TextView field = card.findViewById(viewId);
        // A null or empty value hides the whole line, label included.
        if (TextUtils.isEmpty(value)) {
            field.setVisibility(View.GONE);
            return;
        }
        // Visibility is set in both branches, so it never depends on the layout's default.
        field.setVisibility(View.VISIBLE);
        field.setTextColor(textColor);
        // For example, label "Class" with value "3B" gives "Class: 3B".
        field.setText(label != null ? label + ": " + value : value);
    }
}
