package fr.milavan.client.presenter;

import com.mvp4g.client.annotation.Presenter;
import com.mvp4g.client.presenter.BasePresenter;

import fr.milavan.client.JaguardsEventBus;
import fr.milavan.client.view.HeaderView;
import fr.milavan.client.view.interfaces.IHeaderView;

/**
 * Header's presenter
 */
@Presenter(view = HeaderView.class)
public class HeaderPresenter extends
		BasePresenter<IHeaderView, JaguardsEventBus> implements
		IHeaderView.IHeaderPresenter {
	
}
