<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Sensor analytics</title></head>
<body>
<f:view>
	<h:form id="frmReport">
		<% for (String name : new String[] { "idUserQuery", "ReportSetId" }) { if (request.getParameter(name) != null) { %><input type="hidden" name="<%= name %>" value="<%= StringEscapeUtils.escapeHtml(request.getParameter(name)) %>" /><% } } %>
		<h:inputHidden id="hidSensorModel" value="#{SensorAnalyticsModel.hidSensorModel}" />
		<input type="hidden" id="frmReport:hidFixedDateRange" name="frmReport:hidFixedDateRange" value="<h:outputText value="#{TimeFilterModel.hidFixedDateRange}" />" />
		<input type="hidden" id="frmReport:hidMinSliderYear" name="frmReport:hidMinSliderYear" value="<h:outputText value="#{TimeFilterModel.hidMinSliderYear}" />" />
		<input type="hidden" id="frmReport:hidMaxSliderYear" name="frmReport:hidMaxSliderYear" value="<h:outputText value="#{TimeFilterModel.hidMaxSliderYear}" />" />
		<h:inputHidden id="hidUserQueryNode" value="#{ReportSetMetadataModel.hidUserQueryNode}" />
		<input type="hidden" id="frmReport:hidUserQuerySlicers" name="frmReport:hidUserQuerySlicers" value="<h:outputText value="#{ReportSetMetadataModel.hidUserQuerySlicers}" />" />
		<h:dataTable id="dimensions" value="#{DimensionFilterModel.dimensions}" var="dimension" rendered="#{!empty param.ReportSetId}">
			<h:column><f:facet name="header"><h:outputText value="Dimension" /></f:facet><h:outputText value="#{dimension.dimDisplayName}" /></h:column>
			<h:column><f:facet name="header"><h:outputText value="Description" /></f:facet><h:outputText value="#{dimension.dimDescription}" /></h:column>
		</h:dataTable>
	</h:form>
</f:view>
</body>
</html>
