<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Extended resources localization</title></head>
<body>
<f:view>
	<h:form id="frmExtended">
		<t:saveState value="#{ExtendedLocalizationModel}" />
		<prirovan:dataTable id="tblResources" gridModel="#{ExtendedLocalizationModel.gridModel}" var="row" filtrable="true">
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="resourceName" columnDisplayName="Resource" filtrable="true" filterType="String" /></f:facet>
				<h:outputText value="#{row.resourceName}" />
			</t:column>
		</prirovan:dataTable>
		<prirovan:dataScroller id="scrResources" for="tblResources" />
		<prirovan:commandButton id="btnSave" value="Save" action="#{ExtendedLocalizationModel.updateResources}" />
	</h:form>
</f:view>
</body>
</html>
