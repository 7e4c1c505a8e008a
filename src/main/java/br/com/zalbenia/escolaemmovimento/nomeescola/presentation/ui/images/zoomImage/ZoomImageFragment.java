package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.zoomImage;

import base.BaseFragment;

/**
 * The image viewer's fragment. The tree only uses its class name, as the tag under which
 * ShowPdfActivity adds its fragment; images themselves open in the app that views images
 * (UiHelper.openImageGallery).
 */
public class ZoomImageFragment extends BaseFragment {
}
