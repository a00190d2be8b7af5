/* Stand-in for the engine's authentication option entity (PriroVan.bpm.baas.entities.AuthOption): a row of the store table "authoptions". */
package PriroVan.bpm.baas.entities;

public class AuthOption {

	private final String optionName;
	private final String optionValue;

	public AuthOption(String optionName, String optionValue) {
		this.optionName = optionName;
		this.optionValue = optionValue;
	}

	public String getOptionName() {
		return optionName;
	}

	/** The value as text, null when the option is not set. */
	public String getOptionValue() {
		return optionValue;
	}
}
