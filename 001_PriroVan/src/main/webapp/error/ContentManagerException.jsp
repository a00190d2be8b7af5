<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang.StringEscapeUtils" %>
<% Object message = session.getAttribute("CM_ErrorMessage"); %>
<html>
<head><title>Content manager</title></head>
<body><p><%= message == null ? "" : StringEscapeUtils.escapeHtml(message.toString()) %></p></body>
</html>
