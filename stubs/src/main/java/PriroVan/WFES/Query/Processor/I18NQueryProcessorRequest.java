/* Stand-in for the workflow engine's query request locales (PriroVan.WFES.Query.Processor.I18NQueryProcessorRequest). */
package PriroVan.WFES.Query.Processor;

import java.util.Locale;

public class I18NQueryProcessorRequest {

	private Locale i18nLocale;
	private Locale uiLocale;

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	public void setUiLocale(Locale uiLocale) {
		this.uiLocale = uiLocale;
	}
}
