<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Process analytics</title></head>
<body>
<f:view>
	<h:form id="frmReport">
		<h:dataTable id="processes" value="#{ReportSetMetadataModel.activeWfClasses}" var="wfClass">
			<h:column><f:facet name="header"><h:outputText value="Process" /></f:facet><h:outputText value="#{wfClass.wfClsDisplayName}" /></h:column>
		</h:dataTable>
		<h:inputHidden id="hidFixedDateRange" value="#{TimeFilterModel.hidFixedDateRange}" />
		<h:inputHidden id="hidMinSliderYear" value="#{TimeFilterModel.hidMinSliderYear}" />
		<h:inputHidden id="hidMaxSliderYear" value="#{TimeFilterModel.hidMaxSliderYear}" />
		<h:inputHidden id="hidUserQueryNode" value="#{ReportSetMetadataModel.hidUserQueryNode}" />
		<h:inputHidden id="hidUserQuerySlicers" value="#{ReportSetMetadataModel.hidUserQuerySlicers}" />
		<h:dataTable id="dimensions" value="#{DimensionFilterModel.dimensions}" var="dimension" rendered="#{!empty param.ReportSetId}">
			<h:column><f:facet name="header"><h:outputText value="Dimension" /></f:facet><h:outputText value="#{dimension.dimDisplayName}" /></h:column>
			<h:column><f:facet name="header"><h:outputText value="Description" /></f:facet><h:outputText value="#{dimension.dimDescription}" /></h:column>
		</h:dataTable>
	</h:form>
</f:view>
</body>
</html>
