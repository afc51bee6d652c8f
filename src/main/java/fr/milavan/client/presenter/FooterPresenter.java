package fr.milavan.client.presenter;

import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.BasePresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.FooterView;
import fr.milavan.client.view.interfaces.IFooterView;

/**
 * Footer's presenter
 */
@Presenter(view = FooterView.class)
public class FooterPresenter extends
		BasePresenter<IFooterView, JaguardsEventBus> implements
		IFooterView.IFooterPresenter {

}
