package fr.milavan.client.view;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;
import com.mvp4g.client.view.ReverseViewInterface;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of every view: a Composite that mvp4g hands its presenter to, read by the views through
 * the presenter field, with the form helpers that several views share.
 */
public abstract class ReverseCompositeView<P> extends Composite implements ReverseViewInterface<P> {

	protected P presenter;

	@Override
	public void setPresenter(P presenter) {
		this.presenter = presenter;
	}

	@Override
	public P getPresenter() {
		return presenter;
	}

	/**
	 * The items whose entries are selected; the list box holds them in the list's order.
	 */
	protected <T> Set<T> getSelected(ListBox lBox, List<T> list) {
		Set<T> selected = new HashSet<T>();
		for(int i = 0; i < lBox.getItemCount(); i++) {
			if(lBox.isItemSelected(i)) {
				selected.add(list.get(i));
			}
		}
		return selected;
	}

	protected void addRow(FlowPanel panel, String text, Widget widget) {
		Label label = new Label(text);
		label.setStyleName("span3");
		widget.addStyleName("span9");

		FlowPanel row = new FlowPanel();
		row.setStyleName("row-fluid");
		row.add(label);
		row.add(widget);
		panel.add(row);
	}
}
