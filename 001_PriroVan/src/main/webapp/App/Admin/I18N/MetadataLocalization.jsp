<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Table localization</title></head>
<body>
<f:view>
	<h:form id="frmMetadataLocalization">
		<t:saveState value="#{MetadataLocalizationModel}" />
		<prirovan:dataTable id="tblRows" gridModel="#{MetadataLocalizationModel.gridModel}" var="row" filtrable="true">
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="idInstance" columnDisplayName="Instance" filtrable="true" filterType="Key" /></f:facet>
				<h:outputText value="#{row.idInstance}" />
			</t:column>
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="fieldName" columnDisplayName="Field" filtrable="true" filterType="String" /></f:facet>
				<h:outputText value="#{row.fieldName}" />
			</t:column>
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="defaultValue" columnDisplayName="Default value" filtrable="true" filterType="String" /></f:facet>
				<h:outputText value="#{row.defaultValue}" />
			</t:column>
		</prirovan:dataTable>
		<prirovan:dataScroller id="scrRows" for="tblRows" />
		<prirovan:commandButton id="btnSave" value="Save" action="#{MetadataLocalizationModel.updateResources}" />
	</h:form>
</f:view>
</body>
</html>
