<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Attribute localization</title></head>
<body>
<f:view>
	<h:form id="frmAttributeLocalization">
		<t:saveState value="#{AttributeLocalizationModel}" />
		<prirovan:dataTable id="tblRows" gridModel="#{AttributeLocalizationModel.gridModel}" var="row" filtrable="true">
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="defaultValue" columnDisplayName="Default value" filtrable="true" filterType="String" /></f:facet>
				<h:outputText value="#{row.defaultValue}" />
			</t:column>
		</prirovan:dataTable>
		<prirovan:dataScroller id="scrRows" for="tblRows" />
		<prirovan:commandButton id="btnSave" value="Save" action="#{AttributeLocalizationModel.updateResources}" />
	</h:form>
</f:view>
</body>
</html>
