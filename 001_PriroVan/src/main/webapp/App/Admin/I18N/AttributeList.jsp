<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.prirovan.com/jsf" prefix="prirovan" %>
<html>
<head><title>Localizable attributes</title></head>
<body>
<f:view>
	<h:form id="frmAttributeList">
		<t:saveState value="#{AttributeListModel}" />
		<prirovan:dataTable id="tblRows" gridModel="#{AttributeListModel.gridModel}" var="row" filtrable="true">
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="entityDisplayName" columnDisplayName="Entity" filtrable="true" filterType="String" /></f:facet>
				<h:outputText value="#{row.entityDisplayName}" />
			</t:column>
			<t:column>
				<f:facet name="header"><prirovan:filtrableSortHeader columnName="attributeDisplayName" columnDisplayName="Attribute" filtrable="true" filterType="String" /></f:facet>
				<h:outputLink value="AttributeLocalization.jsf"><f:param name="idLgEntityMetadata" value="#{row.idLgEntityMetadata}" /><h:outputText value="#{row.attributeDisplayName}" /></h:outputLink>
			</t:column>
		</prirovan:dataTable>
		<prirovan:dataScroller id="scrRows" for="tblRows" />
	</h:form>
</f:view>
</body>
</html>
