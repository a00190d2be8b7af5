/*
 * Turns one user property into a JSF input component that matches the property's data type, then
 * passes it to addControl. buildControl switches on the type to pick one of the private build
 * methods. Each of these makes a text field or a checkbox bound through getValueExpression, and
 * the numeric ones also get a UserPropertyConverter for that type. buildControl then applies the
 * property's required flag and gives the component an id shared with fieldControl. Last, it widens
 * text fields and adds a pattern validator for one property id.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

import javax.faces.component.UIInput;

import org.apache.myfaces.component.html.ext.HtmlInputText;
import org.apache.myfaces.component.html.ext.HtmlSelectBooleanCheckbox;
import org.apache.myfaces.custom.regexprvalidator.RegExprValidator;

public class SimpleDataTypeControlBuilder extends AbstractControlBuilder {

  private static final Logger log = LoggerFactory.getLogger(SimpleDataTypeControlBuilder.class);

  public SimpleDataTypeControlBuilder(UserPropertyTO userProperty) {
    super(userProperty);
  }

  @Override
  public void buildControl() {

    log.logParameters("buildControl");

    DataType dataType = userProperty.getDataType();

    UIInput input = null;

    // Any DataType value not listed here ends in IllegalArgumentException before addControl is
    // reached, so nothing is added for it.
    switch (dataType) {
      case INT:
      case BIGINT:
      case SMALLINT:
      case TINYINT:
        input = buildIntControl();
        break;

      case BOOLEAN:
        input = buildCheckControl();
        break;

      case DECIMAL:
      case NUMERIC:
      case FLOAT:
      case REAL:
        input = buildDecimalControl();
        break;
      case MONEY:
        input = buildMoneyControl();
        break;

      case CHAR:
      case VARCHAR:
        input = buildStringControl();
        break;

      case TEXT:
      case NTEXT:
        input = buildStringControl();
        break;
      default:
        throw new IllegalArgumentException(
            String.format("The dataType %s is not supported", dataType.toString()));
    }

    // The switch either assigns input or throws, so input is never null from here on.
    input.setRequired(userProperty.isRequired());
    input.setRequiredMessage(" * Required");

    // For property id 7 this gives "input_7", which is set on both fieldControl and the component
    // so the two ids match.
    fieldControl.setClientId(new StringBuilder("input_").append(userProperty.getIdUserProperty()).toString());
    input.setId(fieldControl.getClientId());


    // Only text fields get the fixed width; the checkbox built for BOOLEAN keeps its default
    // style.
    if (input instanceof HtmlInputText) {
      HtmlInputText htmlInputText = (HtmlInputText) input;
      htmlInputText.setStyle("width:280px");
    }

    // Only the property with id 3 gets this validator. The pattern accepts any number of letters,
    // digits, underscores and dots, so "ab_c.1" and an empty value pass, while "a b" fails on the
    // space.
    if (userProperty.getIdUserProperty() == 3) {

      if (log.isDebugEnabled()) {
        log.debug(String.format("Adding the 'required' HtmlMessage"));
      }

      RegExprValidator validator = new RegExprValidator();
      validator.setPattern("^[a-zA-Z0-9_.]*$");
      validator.setDetailMessage
          (" * User Name must contain only letters, numbers and underscore (a-z,A-Z,0-9,_).");

      input.addValidator(validator);
    }

    addControl(input);
  }

  private UIInput buildIntControl() {

    log.logParameters("buildIntControl");

    HtmlInputText input = new HtmlInputText();
    // BIGINT binds to Long, while INT, SMALLINT and TINYINT bind to Integer; the converter is
    // given the exact type.
    input.setValueExpression("value", getValueExpression(userProperty.getDataType() == DataType.BIGINT ? Long.class : Integer.class));
    input.setConverter(new UserPropertyConverter(userProperty.getDataType()));

    log.logReturnValue("buildIntControl", input);
    return input;
  }

  private UIInput buildCheckControl() {

    log.logParameters("buildCheckControl");

    HtmlSelectBooleanCheckbox chk = new HtmlSelectBooleanCheckbox();
    // No converter is set here; the value is bound directly as Boolean.
    chk.setValueExpression("value", getValueExpression(Boolean.class));

    log.logReturnValue("buildCheckControl", chk);
    return chk;

  }

  private UIInput buildStringControl() {

    log.logParameters("buildStringControl");

    HtmlInputText txt = new HtmlInputText();
    // Serves CHAR, VARCHAR, TEXT and NTEXT alike, with no converter, bound as String.
    txt.setValueExpression("value", getValueExpression(String.class));

    log.logReturnValue("buildStringControl", txt);
    return txt;
  }

  private UIInput buildDecimalControl() {


    log.logParameters("buildDecimalControl");

    HtmlInputText input = new HtmlInputText();
    // All four decimal types bind as Number and get a converter built from their own DataType.
    input.setValueExpression("value", getValueExpression(Number.class));
    input.setConverter(new UserPropertyConverter(userProperty.getDataType()));

    log.logReturnValue("buildDecimalControl", input);
    return input;
  }

  private UIInput buildMoneyControl() {

    log.logParameters("buildMoneyControl");

    HtmlInputText input = new HtmlInputText();
    // Same binding and converter setup as buildDecimalControl, except that the converter receives
    // MONEY as the type.
    input.setValueExpression("value", getValueExpression(Number.class));
    input.setConverter(new UserPropertyConverter(userProperty.getDataType()));

    log.logReturnValue("buildMoneyControl", input);
    return input;
  }
}
