<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Localizable tables</title></head>
<body>
<f:view>
	<h:form id="frmMetadataList">
		<t:saveState value="#{MetadataListModel}" />
		<prirovan:dataTable id="tblRows" gridModel="#{MetadataListModel.gridModel}" var="row" filtrable="true">
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="displayNameTable" columnDisplayName="Table" filtrable="true" filterType="String" /></f:facet>
				<h:outputLink value="MetadataLocalization.jsf"><f:param name="currentMetadataId" value="#{row.idTable}" /><h:outputText value="#{row.displayNameTable}" /></h:outputLink>
			</t:column>
		</prirovan:dataTable>
		<prirovan:dataScroller id="scrRows" for="tblRows" />
	</h:form>
</f:view>
</body>
</html>
